/*
 * Reconciles the signed-in user's stored membership with the "premium" access level from a
 * purchaser-info callback, recording an active level as "monthly". HomeFragment supplies the
 * Firestore instance, view binding, context and league-status helper. Each outcome builds one
 * write batch, queues the league premium flag and the user's memberStatus field, and commits. Only
 * after the commit succeeds does it update the shared mainUser.memberStatus and show a dialog, so
 * a failed commit leaves local state and UI unchanged.
 */
package com.galnorel.sorucevap.view.home

import android.view.View
import com.adapty.errors.AdaptyError
import com.adapty.models.PurchaserInfoModel
import com.google.firebase.firestore.FieldValue
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.model.MemberStatus
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.parseSimpleDateFormat
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog

/**
 * Implements the two-argument function type directly, so an instance can be passed wherever a
 * (PurchaserInfoModel?, AdaptyError?) -> Unit callback is expected.
 */
internal class MonthlyPremiumStatusHandler(private val fragment: HomeFragment) :
    (PurchaserInfoModel?, AdaptyError?) -> Unit {

    /**
     * A non-null error returns without any write or dialog; a null purchaserInfo, accessLevels or
     * "premium" entry is treated the same as an inactive one.
     */
    override fun invoke(purchaserInfo: PurchaserInfoModel?, error: AdaptyError?) {
        if (error == null) {
            val premium = purchaserInfo?.accessLevels?.get("premium")
            if (premium != null) {
                if (premium.isActive) {
                    // Drop the timezone offset before parsing the expiry date
                    val expiresDateString = premium.expiresAt?.substringBeforeLast("+")!!
                    // substringBeforeLast returns the whole string when no '+' occurs, so an
                    // expiry without a plus offset is parsed as received.
                    val expiresDate = parseSimpleDateFormat(expiresDateString)
                    val batch = fragment.db.batch()
                    // The batch is passed in before commit, so whatever setUserLeaguePremiumStatus
                    // queues succeeds or fails atomically with the memberStatus update.
                    fragment.setUserLeaguePremiumStatus(true, batch)
                    // returnByLanguage picks the collection name between "users" and "users_en";
                    // the document id is mainUser.uid, so mainUser must already be set.
                    val sfRef = fragment.db.collection(
                        returnByLanguage(
                            fragment.context,
                            "users",
                            "users_en"
                        )
                    ).document(mainUser.uid)
                    val memberStatus = MemberStatus("monthly", expiresDate)
                    // update changes only this field; Firestore rejects an update on a missing
                    // document, which fails the whole batch.
                    batch.update(sfRef, "memberStatus", memberStatus)
                    batch.commit()
                        .addOnSuccessListener {
                            // Assigns the same MemberStatus instance that was written, so the
                            // in-memory user matches the stored field.
                            mainUser.memberStatus = memberStatus
                            // topStr is blank and both button lambdas are empty, so the dialog
                            // only informs.
                            selectableWarnDialog(
                                context = fragment.context,
                                msg = fragment.getString(R.string.reload_sub_success),
                                type = "sent",
                                topStr = "",
                                bottomStr = fragment.getString(R.string.okay),
                                isWhite = true,
                                topBtnExecute = {

                                },
                                downBtnExecute = {

                                }
                            )
                        }
                } else {
                    val batch = fragment.db.batch()
                    fragment.setUserLeaguePremiumStatus(false, batch)
                    val sfRef = fragment.db.collection(
                        returnByLanguage(
                            fragment.context,
                            "users",
                            "users_en"
                        )
                    ).document(mainUser.uid)
                    // FieldValue.delete() removes the field rather than storing null.
                    batch.update(sfRef, "memberStatus", FieldValue.delete())
                    batch.commit()
                        .addOnSuccessListener {
                            mainUser.memberStatus = null
                            // Only the revoke paths hide the VIP badge; the active path leaves its
                            // visibility as it was.
                            fragment.binding.imgUserVip.visibility = View.GONE
                            selectableWarnDialog(
                                context = fragment.context,
                                msg = fragment.getString(R.string.subs_warn),
                                type = "purchase",
                                topStr = "",
                                bottomStr = fragment.getString(R.string.okay),
                                isWhite = true,
                                topBtnExecute = {

                                },
                                downBtnExecute = {

                                }
                            )
                        }
                }
            } else {
                // Same writes, badge change and dialog as the inactive branch, reached when no
                // "premium" entry could be read.
                val batch = fragment.db.batch()
                fragment.setUserLeaguePremiumStatus(false, batch)
                val sfRef = fragment.db.collection(
                    returnByLanguage(
                        fragment.context,
                        "users",
                        "users_en"
                    )
                ).document(mainUser.uid)
                batch.update(sfRef, "memberStatus", FieldValue.delete())
                batch.commit()
                    .addOnSuccessListener {
                        mainUser.memberStatus = null
                        fragment.binding.imgUserVip.visibility = View.GONE
                        selectableWarnDialog(
                            context = fragment.context,
                            msg = fragment.getString(R.string.subs_warn),
                            type = "purchase",
                            topStr = "",
                            bottomStr = fragment.getString(R.string.okay),
                            isWhite = true,
                            topBtnExecute = {

                            },
                            downBtnExecute = {

                            }
                        )
                    }
            }
        }
    }
}
