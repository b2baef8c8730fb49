/*
 * Shows pending game invitations in a RecyclerView and lets the current user accept or refuse each
 * one through Firestore. Each bound row shows the request text and wires two buttons: the tick
 * calls acceptReq when the constructor flag allows friend games, otherwise it shows a warning
 * toast, and the cross calls deleteReq. Both handlers build one write batch that removes the
 * invitation and sets the player's status in the game, so the two writes commit together. A
 * successful accept then asks HomeActivity to open the game.
 */
package com.galnorel.sorucevap.view.home

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.ItemHomeGameRequestBinding
import com.galnorel.sorucevap.model.GameRequestModel
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.setFontSpan
import kotlinx.coroutines.CompletableDeferred

/**
 * games can be replaced through updateData, while isFriendGameAvailable stays fixed for the
 * adapter's lifetime and gates the accept button.
 */
class AdapterHomeGameRequest(
    private var games: ArrayList<GameRequestModel>,
    private val isFriendGameAvailable: Boolean
) :
    RecyclerView.Adapter<AdapterHomeGameRequest.HomeGameRequestViewHolder>() {
    private val db: FirebaseFirestore = Firebase.firestore
    /**
     * Replaces the whole list and redraws every row, because no per-item diff is computed.
     */
    fun updateData(data: ArrayList<GameRequestModel>) {
        games = data
        notifyDataSetChanged()
    }

    class HomeGameRequestViewHolder(val binding: ItemHomeGameRequestBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeGameRequestViewHolder {
        return HomeGameRequestViewHolder(
            ItemHomeGameRequestBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return games.size
    }

    override fun onBindViewHolder(holder: HomeGameRequestViewHolder, position: Int) {
        val item = games[position]
        val context = holder.binding.root.context
        if (context != null) {
            // The text is the inviter name followed by the localized invite description, and
            // setFontSpan then styles only the name part with the medium font.
            holder.binding.txtItemRequest.text =
                "${item.name} ${context.getString(R.string.invite_desc)}"
            setFontSpan(
                holder.binding.txtItemRequest,
                item.name,
                R.font.rubik_medium
            )
            // Listeners are reassigned on every bind, so a recycled holder acts on its current
            // item rather than the one it showed before.
            holder.binding.btnItemRequestTick.setOnClickListener {
                if (isFriendGameAvailable) {
                    acceptReq(context, item)
                } else {
                    Toast.makeText(
                        holder.binding.root.context,
                        holder.binding.root.resources.getString(R.string.warn_play_friend),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            holder.binding.btnItemRequestCross.setOnClickListener {
                deleteReq(context, item)
            }
        }


    }

    /**
     * Reads document "0" of "general" and suspends until a listener completes the deferred. With
     * typeFriend true it returns playWithFriends, otherwise isUpdatingLeagues. A missing field
     * keeps its default (true for friends, false for leagues), and a failed read yields false
     * either way.
     */
    private suspend fun checkGenerals(typeFriend: Boolean = false): Boolean {
        val deferred = CompletableDeferred<Boolean>()
        var isUpdatingLeague: Boolean = false
        var isFriendGameAvailable: Boolean = true
        db.collection("general").document("0").get()
            .addOnSuccessListener { document ->
                document.get("isUpdatingLeagues")?.let { isUpdatingLeague = it as Boolean }
                document.get("playWithFriends")?.let { isFriendGameAvailable = it as Boolean }
                deferred.complete(if (typeFriend) isFriendGameAvailable else isUpdatingLeague)
            }
            .addOnFailureListener {
                isUpdatingLeague = false
                isFriendGameAvailable = false
                deferred.complete(if (typeFriend) isFriendGameAvailable else isUpdatingLeague)
            }
        val isTrueCheck = deferred.await()
        return isTrueCheck
    }

    /**
     * Proceeds only when both ids are non-empty. The context must be a HomeActivity, because the
     * success callback uses it to navigate.
     */
    private fun acceptReq(mContext: Context, item: GameRequestModel) {
        if (item.id != "" && item.gameID != "") {
            val mActivity = mContext as HomeActivity
            val userRef = db.batch()
            // returnByLanguage picks the users collection for the app language, so the invitation
            // is removed from the matching tree.
            userRef.delete(
                db.collection(returnByLanguage(mContext, "users", "users_en"))
                    .document(mainUser.uid)
                    .collection("requests")
                    .document(item.id)
            )
            // SetOptions.merge keeps any other fields already on the player's game entry, and
            // joinDate takes the server's clock.
            userRef.set(
                db.collection("games")
                    .document(item.gameID)
                    .collection("users")
                    .document(mainUser.uid),
                hashMapOf(
                    "status" to "ready",
                    "joinDate" to FieldValue.serverTimestamp()
                ), SetOptions.merge()
            )

            // Navigation waits for the commit, so the play screen opens only after the status is
            // written. A failed commit shows nothing.
            userRef.commit().addOnSuccessListener {
                mActivity.loadPlayFragment(item.gameID)
            }
        }

    }

    /**
     * Mirrors acceptReq but writes status "deny" and does not navigate afterwards.
     */
    private fun deleteReq(mContext: Context, item: GameRequestModel) {
        val userRef = db.batch()
        userRef.delete(
            db.collection(returnByLanguage(mContext, "users", "users_en"))
                .document(mainUser.uid)
                .collection("requests")
                .document(item.id)
        )
        userRef.set(
            db.collection("games")
                .document(item.gameID)
                .collection("users")
                .document(mainUser.uid),
            hashMapOf(
                "status" to "deny",
                "joinDate" to FieldValue.serverTimestamp()
            ), SetOptions.merge()
        )
        userRef.commit().addOnSuccessListener {
        }
    }

}
