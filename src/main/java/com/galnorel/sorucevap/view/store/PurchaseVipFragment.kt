/*
 * Shows a premium subscription paywall with a weekly and a monthly plan, buys the chosen plan
 * through Adapty, and copies the resulting premium state into Firestore and the in-memory
 * mainUser. setAdapty loads the "main" paywall into the two product fields and fills the price
 * labels. The plan buttons only switch purchaseType, and the start button passes the matching
 * product to adaptyPurchaseListener. A successful purchase, or a refresh from the restore button,
 * writes memberStatus to the user document and the league VIP flag in one WriteBatch, and mainUser
 * changes only after that batch commits. On entry the activity's status and navigation bars are
 * recolored, and on cancel they are restored from navBarColor, which is saved on entry.
 */
package com.galnorel.sorucevap.view.store

import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.adapty.Adapty
import com.adapty.models.ProductModel
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.WriteBatch
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.GameActivity
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.FragmentPurchaseVipBinding
import com.galnorel.sorucevap.model.MemberStatus
import com.galnorel.sorucevap.util.LoadingDialog
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.parseSimpleDateFormat
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog
import kotlinx.coroutines.launch

class PurchaseVipFragment : Fragment() {

    /**
     * Holds the inflated layout. Every use goes through the nullable binding getter with safe
     * calls, so a callback that arrives without a layout does nothing.
     */
    private var _binding: FragmentPurchaseVipBinding? = null
    private val binding get() = _binding

    /**
     * Set by setAdapty from the paywall's products. While it is null, for example before the
     * paywall callback has run, tapping start for that plan does nothing.
     */
    private var premiumWeeklyPurchaseDetail : ProductModel? = null
    private var premiumMonthlyPurchaseDetail : ProductModel? = null
    private var storeVipAnimation : AnimationDrawable? = null
    /**
     * Read from the "isBanner" argument, default false. On cancel inside HomeActivity, true
     * removes this fragment and false loads the store fragment instead.
     */
    private var isBanner = false
    /**
     * The navigation bar color from before this page recolored it. It stays 0 if it was never
     * captured, and cancel then falls back to white.
     */
    var navBarColor: Int = 0

    private val _adapty = Adapty
    private val db : FirebaseFirestore  = Firebase.firestore
    private val analytic = Firebase.analytics

    /**
     * Only "monthly" and "weekly" are handled by the start button. It starts as monthly, which
     * matches the weekly button being drawn shrunk and faded at the end of onViewCreated.
     */
    private var purchaseType = "monthly"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The flag is read once at creation, so it holds for this fragment's whole life.
            isBanner = it.getBoolean("isBanner", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPurchaseVipBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The paywall request starts before any styling. Its callback fills the price labels
        // later, whenever it arrives, provided the fragment is still added.
        setAdapty()

        activity?.let {
            if (isAdded){

                // The raw screen height in pixels from the system display metrics, used only as
                // the argument to HomeActivity.hideNavigation.
                val heightDp = Resources.getSystem().displayMetrics.heightPixels

                it.window.also { window ->
                    window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.vip_purple)
                    // Must run before the next line overwrites the color, or cancel would restore
                    // purple instead of the earlier color.
                    navBarColor = window.navigationBarColor
                    window.navigationBarColor = ContextCompat.getColor(requireContext(), R.color.vip_purple)
                }

                if (it is HomeActivity){
                    (it).hideNavigation(heightDp)
                }
            }
        }

        binding?.animPremium?.setBackgroundResource(R.drawable.vip_icon_animation)
        // The cast requires that vip_icon_animation is an AnimationDrawable; any other drawable
        // type makes it throw. The animation is stopped in onDestroy.
        storeVipAnimation = binding?.animPremium?.background as AnimationDrawable
        storeVipAnimation?.start()

        // Back press behaves like the cancel button
        requireActivity().onBackPressedDispatcher.addCallback(this){
            // The callback is registered with this fragment as lifecycle owner, so it goes away
            // with the fragment. While it exists, back press runs exactly the cancel button's
            // listener.
            binding?.btnCancelPurchase?.performClick()
        }.isEnabled

        // Undoes the entry styling and chooses where to go next from the host activity type and
        // isBanner. A host that is neither HomeActivity nor GameActivity only gets its colors
        // back.
        binding?.btnCancelPurchase?.setOnClickListener {

            if (isAdded){
                activity?.let { activity ->

                    activity.window.also { window ->
                        window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
                        // A saved color of 0 is treated as "nothing saved" and replaced with
                        // white.
                        window.navigationBarColor = if (navBarColor==0) ContextCompat.getColor(requireContext(), R.color.white) else navBarColor
                    }

                    if (activity is HomeActivity){
                        (activity).showNavigation()
                        // A banner-opened page is simply removed; otherwise Home is sent to its
                        // store fragment.
                        if (isBanner){
                            activity.removePurchaseFragment()
                        }else{
                            (activity).loadStoreFragment(null)
                        }
                    }else if (activity is GameActivity){
                        (activity).removePurchaseFragment()
                    }
                }

            }
        }

        // Picks the product that matches purchaseType. If that product has not loaded, because the
        // paywall is still pending, failed or lacks it, the tap is ignored.
        binding?.btnStartSubs?.setOnClickListener {

            if (purchaseType == "monthly"){
                premiumMonthlyPurchaseDetail?.let {
                    adaptyPurchaseListener(it,"monthly")
                }
            }else if (purchaseType == "weekly"){
                premiumWeeklyPurchaseDetail?.let {
                    adaptyPurchaseListener(it,"weekly")
                }
            }
        }

        // Marks monthly as chosen, grows its button back to full size and shrinks the weekly one.
        binding?.btnMonthlySub?.setOnClickListener {
            purchaseType = "monthly"
            animSubsPeriodSelected(it)
            binding?.btnWeeklySub?.let { view -> animSubsPeriodUnSelected(view) }
        }

        // The mirror of the monthly handler: weekly grows and monthly shrinks.
        binding?.btnWeeklySub?.setOnClickListener {
            purchaseType = "weekly"
            animSubsPeriodSelected(it)
            binding?.btnMonthlySub?.let { view -> animSubsPeriodUnSelected(view) }
        }

        // Restore asks Adapty for fresh purchaser info through reloadSubscriptions rather than
        // calling restorePurchases.
        binding?.btnRestorePurchase?.setOnClickListener {
            reloadSubscriptions()
        }

        // Starting state: weekly looks unselected because purchaseType starts as monthly.
        binding?.btnWeeklySub?.scaleX = 0.75f
        binding?.btnWeeklySub?.scaleY = 0.75f
        binding?.btnWeeklySub?.alpha = 0.75f
    }

    /**
     * Runs an Adapty restore. If the "premium" access level is active, the period comes from
     * whichever subscription key exists, with monthly checked first. If premium is inactive or
     * purchaserInfo is null, the memberStatus field is deleted from the user document. If active
     * premium has neither key, nothing is written and no toast appears.
     */
    private fun restorePurchases(){

        Adapty.restorePurchases { purchaserInfo, product, error ->

            if (error == null) {

                // Both conditions are needed. A null purchaserInfo or an inactive premium level
                // both lead to the delete branch.
                if (purchaserInfo != null && purchaserInfo.accessLevels["premium"]?.isActive == true) {
                    // Retrieving subscription info
                    if(purchaserInfo.subscriptions["monthly"]!=null){
                        val subStatus = purchaserInfo.accessLevels["premium"]
                        // substringBeforeLast drops everything from the last "+" onward, so any
                        // trailing part after a plus sign is cut. A string with no "+" passes
                        // through unchanged.
                        val expireDateString = subStatus?.expiresAt?.substringBeforeLast("+")
                        // Precondition: expiresAt must be non-null here, because the not-null
                        // assertion throws otherwise.
                        val nnGotExpire = parseSimpleDateFormat(expireDateString!!)
                        val memStatus = MemberStatus("monthly", nnGotExpire)
                        // update changes only the memberStatus field of the existing document.
                        // mainUser is changed only in the success listener, so a failed write
                        // leaves the local copy as it was.
                        db.collection(returnByLanguage(context, "users","users_en"))
                            .document(mainUser.uid)
                            .update("memberStatus", memStatus)
                            .addOnSuccessListener {
                                mainUser.memberStatus = memStatus
                            }
                        // The toast does not wait for the Firestore write to finish.
                        Toast.makeText(requireContext(),"user subscribed renewed", Toast.LENGTH_LONG).show()
                    }else if(purchaserInfo.subscriptions["weekly"]!=null){
                        val subStatus = purchaserInfo.accessLevels["premium"]
                        val expireDateString = subStatus?.expiresAt?.substringBeforeLast("+")
                        val nnGotExpire = parseSimpleDateFormat(expireDateString!!)
                        val memStatus = MemberStatus("weekly", nnGotExpire)
                        db.collection(returnByLanguage(context, "users","users_en"))
                            .document(mainUser.uid)
                            .update("memberStatus", memStatus)
                            .addOnSuccessListener {
                                mainUser.memberStatus = memStatus
                            }
                        Toast.makeText(requireContext(),"user subscribed renewed", Toast.LENGTH_LONG).show()

                    }


                } else {
                    // FieldValue.delete removes the field itself. mainUser is cleared only after
                    // the server accepts this.
                    db.collection(returnByLanguage(context, "users","users_en"))
                        .document(mainUser.uid)
                        .update("memberStatus", FieldValue.delete())
                        .addOnSuccessListener {
                            mainUser.memberStatus = null
                        }
                    Toast.makeText(requireContext(),"user subscription is not found", Toast.LENGTH_LONG).show()

                }

            } else {
                // Any Adapty error shows its message, and Firestore is left untouched.
                Toast.makeText(requireContext(),error.localizedMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    // After a purchase or a restore: Home shows its store again, a game closes this page.
    internal fun afterPurchase(act: FragmentActivity) {
        if (act is HomeActivity) {
            act.showNavigation()
            act.loadStoreFragment(null)
        } else if (act is GameActivity) {
            act.removePurchaseFragment()
        }
    }

    /**
     * Fetches purchaser info from Adapty and syncs Firestore to it. An active premium level is
     * matched on its vendorProductId; ids other than "monthly" and "weekly" write nothing and show
     * nothing. An inactive or missing premium level clears memberStatus and sets the league VIP
     * flag to false in one batch. An Adapty error is ignored silently.
     */
    private fun reloadSubscriptions(){

        Adapty.getPurchaserInfo(true) { purchaserInfo, error ->
            val mainActivity = requireActivity()
            if (error == null) {
                if (purchaserInfo != null && purchaserInfo.accessLevels["premium"]?.isActive == true) {
                    when (purchaserInfo.accessLevels["premium"]?.vendorProductId) {
                        "monthly" -> {
                            if (this@PurchaseVipFragment.context != null && isAdded){
                                // Without an expiry date there is no write, only the
                                // purchased_but_no_info dialog.
                                if (purchaserInfo?.accessLevels?.get("premium")?.expiresAt != null) {
                                    val nnGotExpire = parseSimpleDateFormat(purchaserInfo?.accessLevels?.get("premium")?.expiresAt!!)
                                    // The merge option keeps the rest of the user document. The
                                    // memberStatus map and the league flag added below are
                                    // committed together or not at all.
                                    val batch = db.batch()
                                    val docRef = db.collection(returnByLanguage(this.context, "users","users_en")).document(mainUser.uid)
                                    batch.set(
                                        docRef,
                                        hashMapOf(
                                            "memberStatus" to hashMapOf(
                                                "period" to "monthly",
                                                "expireDate" to nnGotExpire
                                            )
                                        ),
                                        SetOptions.merge()
                                    )
                                    // Adds the league VIP write to the same batch, so it must run
                                    // before commit.
                                    PurchaseVipFragment@this.setUserLeaguePremiumStatus(true, batch)

                                    // mainUser takes the new status only once the whole batch
                                    // succeeds.
                                    batch.commit().addOnSuccessListener {
                                        val memStatus = MemberStatus("monthly", nnGotExpire)
                                        mainUser.memberStatus = memStatus
                                    }

                                    // The launched call is cancelled with the fragment's
                                    // lifecycleScope. In the monthly branch the success dialog
                                    // below appears at once, before the commit result is known.
                                    lifecycleScope.launch { reloadSubscriptionsShowAfterDelay(mainActivity) }
                                    selectableWarnDialog(this@PurchaseVipFragment.context,this@PurchaseVipFragment.getString(R.string.reload_sub_success),"sent", "", this@PurchaseVipFragment.getString(
                                        R.string.okay),true, {}, {})
                                } else {
                                    selectableWarnDialog(this@PurchaseVipFragment.context,this@PurchaseVipFragment.getString(R.string.purchased_but_no_info),"sent", "", this@PurchaseVipFragment.getString(
                                        R.string.okay),true, {}, {})
                                }
                            }
                        }
                        "weekly" -> {
                            if (this@PurchaseVipFragment.context != null && isAdded){

                                if (purchaserInfo?.accessLevels?.get("premium")?.expiresAt != null) {
                                    // Here the expiry string is parsed as returned, without the
                                    // "+" trimming that restorePurchases applies.
                                    val nnGotExpire = parseSimpleDateFormat(purchaserInfo?.accessLevels?.get("premium")?.expiresAt!!)
                                    val batch = db.batch()
                                    val docRef = db.collection(returnByLanguage(this@PurchaseVipFragment.context, "users","users_en")).document(mainUser.uid)
                                    batch.set(
                                        docRef,
                                        hashMapOf(
                                            "memberStatus" to hashMapOf(
                                                "period" to "weekly",
                                                "expireDate" to nnGotExpire
                                            )
                                        ),
                                        SetOptions.merge()
                                    )
                                    // Same as the monthly branch: the league flag is written in
                                    // the same atomic batch.
                                    PurchaseVipFragment@this.setUserLeaguePremiumStatus(true,batch)
                                    batch.commit().addOnSuccessListener {
                                        val memStatus = MemberStatus("weekly", nnGotExpire)
                                        mainUser.memberStatus = memStatus
                                        // Unlike the monthly branch, the weekly success dialog
                                        // appears only after the commit succeeds.
                                        selectableWarnDialog(this@PurchaseVipFragment.context,this@PurchaseVipFragment.getString(R.string.reload_sub_success),"sent", "", this@PurchaseVipFragment.getString(
                                                R.string.okay),true, {}, {})
                                    }

                                    // The weekly branch launches the Alt variant, and the monthly
                                    // branch the other one.
                                    lifecycleScope.launch { reloadSubscriptionsShowAfterDelayAlt(mainActivity) }
                                } else {
                                    selectableWarnDialog(this@PurchaseVipFragment.context,this@PurchaseVipFragment.getString(R.string.purchased_but_no_info),"sent", "", this@PurchaseVipFragment.getString(
                                        R.string.okay),true, {}, {})
                                }
                            }
                        }
                    }
                } else {
                    // No active premium: the league flag is queued first, then the memberStatus
                    // delete, and both commit together.
                    val batch = db.batch()
                    setUserLeaguePremiumStatus(false, batch)
                    // update, not set, so the user document must already exist for the batch to
                    // succeed.
                    batch.update(db.collection(returnByLanguage(this.context, "users","users_en")).document(mainUser.uid), "memberStatus", FieldValue.delete())
                    batch.commit().addOnSuccessListener {
                        mainUser.memberStatus = null

                        // The "subscription over" dialog is shown only after the commit succeeds.
                        selectableWarnDialog(this.context,this.getString(R.string.reload_sub_over),"", "", this.getString(R.string.okay),true, {}, {})

                    }



                }
            }
        }
    }

    /**
     * Fetches all paywalls and keeps the products of the one with developerId "main". If that
     * paywall is missing or the call fails, both product fields keep their old values.
     */
    private fun setAdapty(){

        Adapty.getPaywalls { paywalls, products, error ->
            // getting the paywall by its identifier
            val paywall = paywalls?.find { it.developerId == "main" }

            // getting the products that are attached to the paywall
            val paywallProducts = paywall?.products

            paywallProducts?.let {
                for (item in it){
                    // Products with other vendor ids are skipped. If an id appears twice, the
                    // later item wins.
                    when(item.vendorProductId){
                        "monthly" ->  premiumMonthlyPurchaseDetail = item
                        "weekly" ->  premiumWeeklyPurchaseDetail = item
                    }
                }
            }

            // A product that is still null sets a null price text, which leaves the label empty.
            if (isAdded  && context != null){
                binding?.weeklyPrice?.text = premiumWeeklyPurchaseDetail?.skuDetails?.price
                binding?.monthlyPrice?.text = premiumMonthlyPurchaseDetail?.skuDetails?.price
            }
        }

    }

    /**
     * Shows a loading dialog, runs the Adapty purchase, and on success branches on prodType, not
     * on the product Adapty returns. The batch writes memberStatus and the league VIP flag. After
     * the commit, a record of the purchase is added to the purchasedProducts subcollection and
     * mainUser is updated. On error the dialog is dismissed and the error message is toasted.
     */
    private fun adaptyPurchaseListener(product: ProductModel, prodType : String ){

        activity?.let { it ->
            if ((activity != null) && (isAdded)){
                val mainActivity = requireActivity()
                // The dialog is dismissed on success and on error alike, before any Firestore
                // work.
                val dialog = LoadingDialog(mainActivity)
                dialog.show()
                Adapty.makePurchase(mainActivity, product) { purchaserInfo, purchasedKey, purchaserInfoTransaction, purchasedProduct: ProductModel, error ->

                    if (error == null) {

                        if (activity != null) {
                            dialog.dismiss()
                            when (prodType) {
                                "monthly" -> {
                                    if (context != null && isAdded){

                                        if (purchaserInfo?.accessLevels?.get("premium")?.expiresAt != null) {

                                            // The raw expiresAt string is parsed as is. The check
                                            // above guarantees that it is non-null.
                                            val nnGotExpire = parseSimpleDateFormat(purchaserInfo?.accessLevels?.get("premium")?.expiresAt!!)

                                            val batch = db.batch()
                                            // The collection name comes from returnByLanguage,
                                            // choosing between the two given names. The same call
                                            // picks the path again inside the commit listener.
                                            val docRef = db.collection(returnByLanguage(context, "users","users_en")).document(mainUser.uid)
                                            batch.set(
                                                    docRef,
                                                hashMapOf(
                                                            "memberStatus" to hashMapOf(
                                                                    "period" to "monthly",
                                                                    "expireDate" to nnGotExpire
                                                            )
                                                    ),
                                                    SetOptions.merge()
                                            )
                                            // Must be queued before commit so that the league flag
                                            // commits atomically with memberStatus.
                                            PurchaseVipFragment@this.setUserLeaguePremiumStatus(true,batch)

                                            batch.commit().addOnSuccessListener {

                                                // Written only after the batch succeeds. The
                                                // transactionId comes from the subscription stored
                                                // under the period key and may be null. The price is
                                                // stored as a Float and the date as a server
                                                // timestamp.
                                                db.collection(returnByLanguage(context, "users","users_en")).document(mainUser.uid).collection("purchasedProducts")
                                                    .add(
                                                        hashMapOf(
                                                            "productId" to purchasedProduct.vendorProductId,
                                                            "transactionId" to purchaserInfo?.subscriptions?.get("monthly")?.vendorTransactionId,
                                                            "date" to FieldValue.serverTimestamp(),
                                                            "period" to "monthly",
                                                            "price" to purchasedProduct.price.toFloat(),
                                                            "currency" to purchasedProduct.currencyCode)
                                                    )
                                                val memStatus = MemberStatus("monthly", nnGotExpire)
                                                mainUser.memberStatus = memStatus


                                            }

                                            // lifecycleScope cancels this call if the fragment is
                                            // destroyed first. The weekly branch launches a
                                            // different function here.
                                            lifecycleScope.launch { adaptyPurchaseShowAfterDelayWithStatusBar(mainActivity) }

                                            // The success dialog is shown right away, without
                                            // waiting for the batch.
                                            selectableWarnDialog(context,getString(R.string.purchase_sub_success),"sent", "", getString(
                                                    R.string.okay),true, {}, {})
                                        } else {
                                            selectableWarnDialog(context,getString(R.string.purchased_but_no_info),"sent", "", getString(
                                                    R.string.okay),true, {}, {})
                                        }
                                    }
                                }
                                "weekly" -> {
                                    if (context != null && isAdded){

                                        if (purchaserInfo?.accessLevels?.get("premium")?.expiresAt != null) {
                                            val nnGotExpire = parseSimpleDateFormat(purchaserInfo?.accessLevels?.get("premium")?.expiresAt!!)
                                            val batch = db.batch()
                                            val docRef = db.collection(returnByLanguage(context, "users","users_en")).document(mainUser.uid)
                                            batch.set(
                                                docRef,
                                                hashMapOf(
                                                    "memberStatus" to hashMapOf(
                                                        "period" to "weekly",
                                                        "expireDate" to nnGotExpire
                                                    )
                                                ),
                                                SetOptions.merge()
                                            )
                                            PurchaseVipFragment@this.setUserLeaguePremiumStatus(true,batch)
                                            batch.commit().addOnSuccessListener {

                                                db.collection(returnByLanguage(context, "users","users_en")).document(mainUser.uid).collection("purchasedProducts")
                                                    .add(
                                                        hashMapOf(
                                                            "productId" to purchasedProduct.vendorProductId,
                                                            "transactionId" to purchaserInfo?.subscriptions?.get("weekly")?.vendorTransactionId,
                                                            "date" to FieldValue.serverTimestamp(),
                                                            "period" to "weekly",
                                                            "price" to purchasedProduct.price.toFloat(),
                                                            "currency" to purchasedProduct.currencyCode)
                                                    )

                                                // Assigned only inside the success listener, so a
                                                // failed commit leaves mainUser unchanged.
                                                val memStatus = MemberStatus("weekly", nnGotExpire)

                                                mainUser.memberStatus = memStatus

                                            }
                                            lifecycleScope.launch { adaptyPurchaseShowAfterDelay(mainActivity) }
                                            selectableWarnDialog(context,getString(R.string.purchase_sub_success),"sent", "", getString(
                                                    R.string.okay),true, {}, {})
                                        } else {
                                            selectableWarnDialog(context,getString(R.string.purchased_but_no_info),"sent", "", getString(
                                                    R.string.okay),true, {}, {})
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        // A failed purchase writes nothing. The error message is shown through the
                        // nullable context.
                        dialog.dismiss()
                        Toast.makeText(context,error.localizedMessage, Toast.LENGTH_LONG).show()

                    }
                }

            }

        }

    }

    /**
     * Adds one merge write of isVIP to the batch, or nothing at all unless group and league are
     * both non-zero and leagueId is not empty. The document path depends on the league number.
     * Example: league 3, group 2 gives leagues/3/groups/2/baskets/{leagueId}/users/{uid}.
     */
    private fun setUserLeaguePremiumStatus(isVip : Boolean, batch: WriteBatch){

        if(mainUser.group != 0  && mainUser.league != 0 && mainUser.leagueId.isNotEmpty()){

            when(mainUser.league){

                // League 1 has no groups or baskets: leagues/1/users/{uid}.
                1 -> {
                    batch.set(
                            db.collection(context.returnByLanguage("leagues", "leagues_en")).document(mainUser.league.toString()).collection(
                                "users"
                            ).document(mainUser.uid),
                            hashMapOf("isVIP" to isVip),
                            SetOptions.merge()
                    )
                }
                // League 5 has baskets but no groups: leagues/5/baskets/{leagueId}/users/{uid}.
                5  -> {
                    batch.set(
                            db.collection(context.returnByLanguage("leagues", "leagues_en")).document(mainUser.league.toString()).collection(
                                "baskets"
                            ).document(mainUser.leagueId).collection("users").document(mainUser.uid),
                            hashMapOf("isVIP" to isVip),
                            SetOptions.merge()
                    )
                }
                else -> {
                    // Every other league nests a group level between the league and its baskets.
                    batch.set(
                            db.collection(context.returnByLanguage("leagues", "leagues_en")).document(mainUser.league.toString()).collection(
                                "groups"
                            ).document(mainUser.group.toString()).collection("baskets").document(
                                    mainUser.leagueId
                            ).collection("users").document(mainUser.uid),
                            hashMapOf("isVIP" to isVip),
                            SetOptions.merge()
                    )
                }
            }
        }

    }

    /**
     * Grows to full size over 150 ms. Alpha jumps to 1 only when the animation ends.
     */
    private fun animSubsPeriodSelected(view : View) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(150).withEndAction {
            view.alpha = 1f
        }
    }

    /**
     * Shrinks to 75% over 150 ms, matching the starting state of the weekly button. Alpha drops to
     * 0.75 only at the end.
     */
    private fun animSubsPeriodUnSelected(view : View) {
        view.animate().scaleX(0.75f).scaleY(0.75f).setDuration(150).withEndAction {
            view.alpha = 0.75f
        }
    }

    /**
     * Closes the Adapty paywall and stops the icon animation started in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        Adapty.closePaywall()
        storeVipAnimation?.stop()
    }

}
