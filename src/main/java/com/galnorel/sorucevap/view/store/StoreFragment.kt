/*
 * Runs the in-game store screen, where the user spends or gains SC (the in-game balance) and joker
 * counts held in the shared `mainUser` and mirrored in the user's Firestore document. Opening the
 * view wires the click listeners, then a coroutine loads prices and bundles with `checkGenerals`
 * before `setAdapty` reads the paywall, because bundle products are matched against the loaded
 * `bundleList`. Each kind of reward first writes Firestore, then adjusts `mainUser`, then runs
 * `collectAnimation`. The kinds are joker purchases with SC, SC packs and bundles bought through
 * Adapty, rewarded ads, the daily reward and promo codes. The animation's last step calls
 * `createContent`, which copies `mainUser` into the on-screen counters. Purchases depend on call
 * order: `buyProduct` and `animBuyType` must be set before `adaptyPurchaseListener` runs, because
 * its callback dispatches on them.
 */
package com.galnorel.sorucevap.view.store

import android.content.res.Resources
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.adapty.Adapty
import com.adapty.models.ProductModel
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.databinding.DialogCodeBinding
import com.galnorel.sorucevap.databinding.FragmentStoreBinding
import com.galnorel.sorucevap.model.BundleModel
import com.galnorel.sorucevap.model.CodeModel
import com.galnorel.sorucevap.model.GeneralModel
import com.galnorel.sorucevap.model.GiftModel
import com.galnorel.sorucevap.model.TaskCountManager
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.service.NotificationSchedule
import com.galnorel.sorucevap.util.LoadingDialog
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.mainUserInit
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.storeAnimation
import com.galnorel.sorucevap.util.selectableGiftDialog
import com.galnorel.sorucevap.util.warnDialog
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registers itself with `StoreBundleAdapter` as the `StoreAdapterInterface`, so a tap on a bundle
 * row arrives in `onBundleClick`.
 */
class StoreFragment : Fragment(R.layout.fragment_store), StoreAdapterInterface {

    //region Variables
    private var _binding: FragmentStoreBinding? = null
    /**
     * Null outside the view's lifetime, so every UI access goes through safe calls, and Firestore
     * or ad callbacks that land after `onDestroyView` turn into no-ops instead of crashing.
     */
    val binding get() = _binding
    private val db: FirebaseFirestore = Firebase.firestore
    private val analytic = Firebase.analytics
    private val auth = Firebase.auth
    /**
     * Holds a loaded ad only from `onAdLoaded` until `onAdShowedFullScreenContent` clears it.
     */
    private var mRewardedAd: RewardedAd? = null
    /**
     * Set by the reward listener passed to `show`, and read and reset when the ad is dismissed, so
     * only a watched ad leads to `updateSC`.
     */
    private var isUserGainReward = false
    /**
     * Rewritten on every text change in the code dialog; `rewardScWithCode` queries `promoCodes`
     * with whatever value it holds when the apply button is pressed.
     */
    private var enteredCode = ""
    /**
     * True means there is nothing to collect or a collection is already running. It starts true so
     * a tap before `createContent` has read `dailySC` does nothing, and `createContent` recomputes
     * it from the loaded amount.
     */
    private var isDailyCollected = true
    private var dailyCountdown: CountDownTimer? = null
    var tempMainUserSc = 0
    var tempMainUserLetter = 0
    var tempMainUserWord = 0
    /**
     * Marks which Adapty purchase is in flight (`PROD1`, `PROD2`, `PROD3` or `PRODBUNDLE`). It is
     * set in the click handler right before `adaptyPurchaseListener`, whose callback switches on
     * it, and it is also interpolated into the success toast.
     */
    var buyProduct = ""
    /**
     * `postBuyItem` maps 1 and 2 to their buttons and every other value, including the 4 set after
     * a bundle purchase, to the ten button.
     */
    var animBuyType = 1 // start button of the coin animation: 0 -> ten, 1 -> hundred, 2 -> thousand

    /**
     * Used after a successful joker purchase to advance the "buy" and "consume SC" task counters.
     */
    private val taskCountManager = TaskCountManager()

    /**
     * These four are copied from `mainUser` by `createContent`. `dailySc` is what
     * `collectDailyReward` adds to the balance, so it must be filled before that method runs.
     */
    private var word: Int? = null
    private var letter: Int? = null
    private var dailySc: Int? = null
    private var dailyDate: Double? = null

    //Adapty
    private val _adapty = Adapty
    /**
     * Every SkuDetails field below is filled by `setAdapty` from the "main" paywall. The regular
     * and `dc` variants of each SC pack are compared to decide whether the discounted price is
     * shown.
     */
    private var premiumWeeklyPurchaseDetail: SkuDetails? = null
    private var premiumMonthlyPurchaseDetail: SkuDetails? = null
    private var sc10PurchaseDetail: SkuDetails? = null
    private var sc100PurchaseDetail: SkuDetails? = null
    private var sc1000PurchaseDetail: SkuDetails? = null
    private var dcSc10PurchaseDetail: SkuDetails? = null
    private var dcSc100PurchaseDetail: SkuDetails? = null
    private var dcSc1000PurchaseDetail: SkuDetails? = null

    /**
     * Built only once both `bundleList` and `bundleSkuDetailList` are non-empty after the paywall
     * loads.
     */
    private var bundleAdapter: StoreBundleAdapter? = null
    /**
     * Paywall products whose vendor id equals some bundle's `androidID`; a product that matches
     * several bundles is appended once per match.
     */
    private var bundleSkuDetailList = ArrayList<ProductModel>()
    /**
     * Replaced by the `bundleList` of the general document in `checkGenerals`; stays empty if that
     * read fails or does not map to `GeneralModel`.
     */
    private var bundleList = ArrayList<BundleModel>()

    /**
     * Default SC costs of one extra letter and one quick answer, used until `checkGenerals` reads
     * `letterPrice` and `wordPrice` from Firestore.
     */
    private var letterPrice = 10
    private var wordPrice = 40

    private var purchaseListener: PurchasesUpdatedListener? = null

    /**
     * Set by `setPriceViewWithDiscount`; `setAdapty` calls that method only while this is false.
     */
    private var isDiscountEffected = false
    /**
     * Each flag is true when both the regular and the `dc` SkuDetails of its pack exist and the
     * regular price string sorts above the discounted one.
     */
    private var isDiscountSku10 = false
    private var isDiscountSku100 = false
    private var isDiscountSku1000 = false

    /**
     * Frame animation on the premium icon, started in `onViewCreated` and stopped in
     * `onDestroyView`.
     */
    private var storeTaskAnimation: AnimationDrawable? = null

    /**
     * Read from the arguments; when true the back button is shown, and it leads to the time sprint
     * screen.
     */
    private var isFromTimeSprint = false

    //Buy with SC
    private var qAselectedCount = 1
    private var eLselectedCount = 1
    //endregion

    //region Override Functions
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // `getBoolean` yields false when the key is absent, so a bundle without the flag keeps the
        // back button hidden.
        arguments?.let {
            isFromTimeSprint = requireArguments().getBoolean("isFromTimeSprint")
        }
        // The callback uses the fragment as its lifecycle owner, so it is active only while the
        // fragment is started. `performClick` runs the back button's listener from
        // `onViewCreated`, so system back opens the time sprint screen; when the binding is null
        // nothing happens.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            binding?.btnBackStore?.performClick()
        }.isEnabled
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Kept in `_binding` until `onDestroyView` clears it, so async callbacks can tell whether
        // the view still exists.
        _binding = FragmentStoreBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The event name depends on the app language, so Turkish and English store visits are
        // counted under separate names.
        analytic.logEvent(
            context.returnByLanguage("Shop_tr", "Shop_en"),
            null
        )

        // The back button is hidden in the layout unless the store was opened from the time sprint
        // flow.
        if (isFromTimeSprint){
            binding?.btnBackStore?.visibility = View.VISIBLE
        }

        // Fills the counters right away from `mainUser`, or starts a Firestore fetch if the user
        // has not been loaded yet.
        createContent()

        //Store Task Animation
        binding?.animPremium?.setBackgroundResource(R.drawable.vip_icon_animation)
        // The cast requires `vip_icon_animation` to be an animation-list drawable; `start` then
        // cycles its frames until `onDestroyView`.
        storeTaskAnimation = binding?.animPremium?.background as AnimationDrawable
        storeTaskAnimation?.start()

        //SC kazanma
        binding?.btnStoreRewardedAd?.setOnClickListener {
            loadRewardedAd()
        }

        //Günlük ödül
        binding?.txtCollectNow?.setOnClickListener {
            // The flag is set before the one-second fly animation, so repeated taps during it
            // cannot credit the reward twice; `collectDailyReward` sets it back to false only if
            // the Firestore commit fails.
            if (!isDailyCollected) {
                isDailyCollected = true
                collectAnimation(ANIM_DAILY) {
                    collectDailyReward()
                }
            }
        }

        //Premium al
        binding?.btnGetVip?.setOnClickListener {
            (activity as HomeActivity).loadPurchaseVipFragment(null)
        }

        //QA Buy
        binding?.btnStoreQA?.setOnClickListener {
            // Passes the unit price and the chosen count; the bulk discount is applied inside
            // `successBuy`.
            buyProductWithSC(resources.getString(R.string.quick_answer), wordPrice, qAselectedCount)
        }

        //EL Buy
        binding?.btnStoreEL?.setOnClickListener {
            buyProductWithSC(resources.getString(R.string.extra_letter), letterPrice, eLselectedCount)
        }

        //Campaign Code
        binding?.btnCampaignCode?.setOnClickListener {
            // The dialog only stores the typed text and calls this reference when its apply button
            // is pressed, so the lookup always uses the latest `enteredCode`.
            enterCodeDialog(::rewardScWithCode)
        }

        //Get generals and load store products
        viewLifecycleOwner.lifecycleScope.launch{
            // Suspends until the general document answers or fails. It must finish before
            // `setAdapty`, which matches paywall products against `bundleList`. The coroutine
            // belongs to the view lifecycle, so leaving the screen cancels the wait.
            checkGenerals()
            setAdapty()

            //Set Price Views
            if (isAdded) {
                binding?.txtShopLetterBuy?.text = "${letterPrice}"
                binding?.txtShopQuickBuy?.text = "${wordPrice}"
            }
        }

        //DropDowns ON ITEM SELECT LISTENERS
        val dropDownValues = arrayOf(1, 5, 10) // dropdown values
        // One adapter backs both spinners; it holds only the three fixed values, so sharing it
        // does not link their selections.
        val dropDownAdapter = ArrayAdapter(
            requireContext(), android.R.layout.simple_spinner_dropdown_item, dropDownValues
        )

        binding?.dropDownQa?.adapter = dropDownAdapter
        binding?.dropDownEl?.adapter = dropDownAdapter

        //Quick Answer Count
        binding?.dropDownQa?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
                // Total shown is count × `wordPrice`, with 20% off above one: 5 × 40 = 200, then
                // 200 × 0.8 = 160. `toInt` truncates, and the formula matches `successBuy`, so the
                // label equals the SC charged.
                qAselectedCount = binding?.dropDownQa?.selectedItem as Int
                var qaCount = qAselectedCount * wordPrice
                if (qAselectedCount > 1) qaCount = (qaCount * 0.8).toInt()

                binding?.txtShopQuickBuy?.text = "${qaCount}"
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
                //do nothing
            }
        }
        //Extra Letter Count
        binding?.dropDownEl?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
                // Same rule for extra letters: 10 × 10 = 100, and × 0.8 gives 80 SC; a count of 1
                // stays at `letterPrice`.
                eLselectedCount = binding?.dropDownEl?.selectedItem as Int
                var elCount = eLselectedCount * letterPrice
                if (eLselectedCount > 1) elCount = (elCount * 0.8).toInt()

                binding?.txtShopLetterBuy?.text = "${elCount}"
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
                //do nothing
            }
        }

        // This listener is also what the system back callback triggers through `performClick`.
        binding?.btnBackStore?.setOnClickListener {
            (activity as HomeActivity).loadTimeSprintFragment(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the frame animation, closes any open Adapty paywall and cancels the countdown
        // before the binding is dropped.
        storeTaskAnimation?.stop()

        Adapty.closePaywall()
        purchaseListener = null

        dailyCountdown?.cancel()

        // Cleared last, so any Firestore, ad or animation callback that arrives later sees a null
        // binding and skips its UI work.
        _binding = null
    }

    /**
     * Snapshots the current counts and marks the purchase as a bundle, so the Adapty callback
     * takes the bundle branch; a null product does nothing.
     */
    override fun onBundleClick(skuDetail: ProductModel?) {
        tempMainUserSc = mainUser.sc
        tempMainUserLetter = mainUser.letter
        tempMainUserWord = mainUser.word

        buyProduct = PRODBUNDLE
        if (skuDetail != null) adaptyPurchaseListener(skuDetail)
    }
    //endregion

    //region Functions

    private suspend fun checkGenerals(): Boolean {
        // Bridges Firestore's callback API into a suspend call. The deferred completes true after
        // success or failure and false when no one is signed in, so `await` never hangs on a live
        // Task. Each price field is parsed through `toString().toInt()`, so numeric and
        // numeric-string values are accepted, and a non-numeric value throws inside the listener.
        val def = CompletableDeferred<Boolean>()

        if (auth.currentUser != null) {
            // All store settings (joker prices and bundle definitions) live in the single
            // `general/0` document.
            db.collection("general").document("0").get()
                .addOnSuccessListener { doc ->

                    val generalData = doc.toObject(GeneralModel::class.java)

                    //Firebase prices
                    doc.get("letterPrice")?.let { letterPrice = it.toString().toInt() }
                    doc.get("wordPrice")?.let { wordPrice = it.toString().toInt() }

                    // The bundle list is replaced only when the document maps to `GeneralModel`;
                    // otherwise the previous (initially empty) list stays.
                    generalData?.let {
                        bundleList = it.bundleList
                    }

                    def.complete(true)
                }.addOnFailureListener {
                    // A failed read keeps the default prices and empty bundles but still
                    // completes, so `setAdapty` runs and the SC packs stay purchasable.
                    def.complete(true)
                }
        } else def.complete(false)

        return def.await()
    }

    /**
     * Redeems `enteredCode` in a chain of steps. It takes the first `promoCodes` match, refuses it
     * if its `uid` is set, and otherwise claims it by writing this user's uid. It then adds a type
     * 1 gift to the user's `gifts` subcollection and shows a collect dialog for every gift found
     * there. Accepting a dialog calls `acceptGift`, which credits the SC. No match shows the "no
     * code" warning, and a failed query shows nothing.
     */
    fun rewardScWithCode() {
        db.collection("promoCodes").whereEqualTo("code", enteredCode)
            .get().addOnSuccessListener { snapshot ->
                if (snapshot.documents.size > 0) {
                    // When several documents share the same code, only the first one returned is
                    // considered.
                    val codeDocId = snapshot.documents[0].id
                    val codeModel = snapshot.documents[0].toObject(CodeModel::class.java)

                    codeModel?.let { code ->
                        if (code.uid.isNotEmpty()) {
                            warnDialog(
                                getString(R.string.warn_used_code),
                                context,
                                true
                            )
                        } else {
                            // Merge writes only `uid`, so the code's `code` and `amount` fields
                            // stay as they were.
                            db.collection("promoCodes").document(codeDocId)
                                .set(
                                    hashMapOf(
                                        "uid" to mainUser.uid
                                    ), SetOptions.merge()
                                ).addOnSuccessListener {
                                    val giftText = context.returnByLanguage(
                                        "${code.amount} SC kazandın.", "You got ${code.amount} SC."
                                    )

                                    // Type 1 makes the dialog below use the "gift" icon; only type
                                    // 0 gets "gift_league".
                                    var gift = GiftModel()
                                    gift.amount = code.amount
                                    gift.type = 1

                                    gift.text = giftText

                                    db.collection(context.returnByLanguage("users", "users_en"))
                                        .document(mainUser.uid).collection("gifts").add(gift)
                                        .addOnSuccessListener {
                                            // All gifts are read back, not just the new one, so
                                            // any pending gifts from earlier also get a dialog
                                            // each, and each dialog carries its own document id.
                                            db.collection(context.returnByLanguage("users", "users_en"))
                                                .document(mainUser.uid).collection("gifts").get()
                                                .addOnSuccessListener { snap ->
                                                    for (giftDoc in snap.documents) {
                                                        val giftDocId = giftDoc.id
                                                        val giftData =
                                                            giftDoc.toObject(GiftModel::class.java)
                                                        giftData?.let { giftModel ->
                                                            if (giftModel.text.isNotEmpty()) {
                                                                selectableGiftDialog(context,
                                                                    giftModel.text,
                                                                    if (giftModel.type == 0) "gift_league" else "gift",
                                                                    "",
                                                                    getString(R.string.collect),
                                                                    false,
                                                                    giftModel.league,
                                                                    giftModel.group,
                                                                    mainUser.uid,
                                                                    "",
                                                                    "",
                                                                    giftModel.amount,
                                                                    {}
                                                                ) {
                                                                    acceptGift(giftDocId, giftModel.amount.toLong())
                                                                }
                                                            } else {
                                                                selectableGiftDialog(context,
                                                                    context.returnByLanguage(
                                                                        "${giftModel.amount} SC kazandın.",
                                                                        "You earn ${giftModel.amount} SC."
                                                                    ),
                                                                    "gift",
                                                                    "",
                                                                    getString(R.string.collect),
                                                                    false,
                                                                    giftModel.league,
                                                                    giftModel.group,
                                                                    "",
                                                                    "",
                                                                    "",
                                                                    0,
                                                                    {}
                                                                ) {
                                                                    acceptGift(giftDocId, giftModel.amount.toLong())
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                        }
                                }
                        }
                    }
                } else {
                    warnDialog(getString(R.string.warn_no_code), context, true)
                }
            }
    }

    /**
     * Deletes the gift and adds its amount to `sc` in one batch, so a gift is never credited while
     * its document remains. On success the SC label is set before `mainUser.sc` grows, and the
     * last coin of the buy animation then calls `createContent`, which shows the new total. The
     * local increment runs even when the fragment is detached.
     */
    fun acceptGift(giftId: String, amount: Long) {
        val batch = db.batch()
        val giftRef = db.collection(context.returnByLanguage("users", "users_en"))
            .document(mainUser.uid).collection("gifts").document(giftId)
        batch.delete(giftRef)
        val userRef =
            db.collection(context.returnByLanguage("users", "users_en")).document(mainUser.uid)
        // Merge with an increment creates `sc` if the field is missing and otherwise adds to the
        // stored value, leaving the rest of the document untouched.
        batch.set(userRef, hashMapOf("sc" to FieldValue.increment(amount)), SetOptions.merge())
        batch.commit().addOnSuccessListener {
            if (isAdded) {
                tempMainUserSc = mainUser.sc
                // Cleared so this credit is not taken for an Adapty purchase marker.
                buyProduct = ""
                collectAnimation(ANIM_BUY) {}
                binding?.txtShopSc?.text = mainUser.sc.toString()
            }
            mainUser.sc += amount.toInt()
        }
    }

    /**
     * Shows the activity's global loader, then loads a rewarded ad and shows it as soon as it
     * arrives; the loader is hidden on both outcomes. The activity must be a `HomeActivity`.
     */
    private fun loadRewardedAd() {
        val act = activity as HomeActivity
        act.setGlobalLoaderMenu(true)
        val adRequest = AdRequest.Builder().build()

        RewardedAd.load(act, REWARDED_AD, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // On a failed load the reference is cleared, so the next tap always starts a fresh
                // load.
                mRewardedAd = null
                act.setGlobalLoaderMenu(false)
                Toast.makeText(
                    context,
                    context.returnByLanguage(
                        "Ödüllü reklam henüz hazır değil, lütfen tekrar deneyin",
                        "The rewarded ad wasn't ready yet, please try again"
                    ),
                    Toast.LENGTH_LONG
                ).show()
            }

            override fun onAdLoaded(rewardedAd: RewardedAd) {
                mRewardedAd = rewardedAd
                act.setGlobalLoaderMenu(false)
                if (mRewardedAd != null) {
                    // The callback is attached before `show` so the dismissal is observed. The
                    // reward lambda only raises `isUserGainReward`, and the dismiss handler then
                    // decides whether to grant anything.
                    setRewardedAdsCallback()
                    mRewardedAd?.show(act) {
                        isUserGainReward = true
                    }
                } else {
                    Toast.makeText(
                        context,
                        context.returnByLanguage(
                            "Ödüllü reklam henüz hazır değil, lütfen tekrar deneyin",
                            "The rewarded ad wasn't ready yet, please try again"
                        ),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
    }

    private fun setRewardedAdsCallback() {
        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            // Runs once the ad is on screen, so the same ad object cannot be shown a second time.
            override fun onAdShowedFullScreenContent() {
                // Drop the reference so the same ad isn't shown twice
                mRewardedAd = null
            }

            override fun onAdDismissedFullScreenContent() {
                // Closing the ad without earning the reward only shows a toast, and the flag stays
                // false.
                if (!isUserGainReward) {
                    Toast.makeText(
                        context,
                        requireContext().returnByLanguage(
                            "Reklamı izlemediğiniz için ödül kazanmadınız.",
                            "You did not receive any rewards for not watching the ad."
                        ),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The flag is reset before granting, so the next ad starts unrewarded.
                    isUserGainReward = false
                    updateSC()
                }
            }
        }
    }

    /**
     * Draws a random reward for a watched ad and writes it. `chance` 1–10 (10%) gives 1 quick
     * answer, 11–30 (20%) gives 1 extra letter, and 31–100 (70%) keeps 5–10 SC. Members
     * (`memberStatus` non-null) get double, e.g. 7 SC becomes 14. After the increment the user
     * document is read back into `mainUser` instead of being added locally.
     */
    private fun updateSC() {
        var rewardStr = "sc"
        // Both ranges are inclusive, so the SC reward is one of 5, 6, 7, 8, 9 or 10.
        var rewardAmount = (5..10).random()
        var chance = (1..100).random() // 1-100
        when (chance) {
            in 1..10 -> { // 10% chance
                rewardStr = "word"; rewardAmount = 1
            }
            in 11..30 -> { // 20% chance
                rewardStr = "letter"; rewardAmount = 1
            }
        }

        if (mainUser.memberStatus != null) {
            rewardAmount *= 2
        }

        // `update` fails when the user document does not exist, and no failure listener is
        // attached, so in that case nothing is shown.
        db.collection(context.returnByLanguage("users", "users_en")).document(mainUser.uid).update(
            rewardStr, FieldValue.increment(rewardAmount.toLong())
        ).addOnSuccessListener {
            val param = Bundle()
            param.putString("item_name", "İzle & Kazan") /*String; Name of the item to be purchased. */
            param.putInt("price", 1) /*int; Unit price in the cart. */
            param.putInt("quantity", 1) /*int; Quantity of items to be purchased. */
            analytic.logEvent("spend_virtual_currency", param)

            // Picks the animation type matching the reward; all three rewarded types fall into the
            // `else` branch of `collectAnimation`.
            val wonAmountStr = if (rewardStr == "sc") {
                collectAnimation(ANIM_REWARDED_SC) {}
                "SC"
            } else if (rewardStr == "word") {
                val text = context.returnByLanguage("Hazır Cevap jokeri", "Quick Answer joker")
                collectAnimation(ANIM_REWARDED_WORD) {}
                text
            } else if (rewardStr == "letter") {
                val text = context.returnByLanguage("Ekstra Harf jokeri", "Extra Letter joker")
                collectAnimation(ANIM_REWARDED_LETTER) {}
                text
            } else ""

            // The toast needs an attached fragment; the animation above has its own `isAdded`
            // check.
            if (isAdded) {
                Toast.makeText(
                    context,
                    context.returnByLanguage(
                        "$rewardAmount adet $wonAmountStr kazandınız.",
                        "You won $rewardAmount $wonAmountStr"
                    ),
                    Toast.LENGTH_LONG
                ).show()
            }

            // Re-reading the whole document makes the local `mainUser` equal the server value
            // after the increment; `createContent` then refreshes the counters.
            db.collection(context.returnByLanguage("users", "users_en")).document(mainUser.uid)
                .get()
                .addOnSuccessListener { doc ->
                    val userInfo = doc.toObject(UserModel::class.java)
                    userInfo?.let { mainUser = it }
                    createContent()
                }.addOnFailureListener {
                }
        }
    }

    /**
     * Dispatches on the type string. `ANIM_BUY` and `ANIM_BUNDLE` fly five coins from the button
     * chosen by `animBuyType` and ignore `afterAnimation`; the fifth coin calls `createContent`
     * instead. Word, letter and daily animate one icon and pass `afterAnimation` on. Every other
     * type is treated as a rewarded-ad reward.
     */
    private fun collectAnimation(type: String, afterAnimation: () -> Unit) {
        when (type) {
            ANIM_BUY -> { // Store Item buy
                val buyAnimIcons = arrayListOf(
                    binding?.animSc1,
                    binding?.animSc2,
                    binding?.animSc3,
                    binding?.animSc4,
                    binding?.animSc5
                )
                for (i in 0..4) {
                    // The two posts run in queue order, so each icon is moved onto the start
                    // button before its flight reads its position.
                    buyAnimIcons[i]?.post { postBuyItem(buyAnimIcons, i) }
                    buyAnimIcons[i]?.post { postBuyItemCoin(buyAnimIcons, i) }
                }
            }
            ANIM_WORD -> { // Quick answer add
                binding?.animSc1?.post { collectAnimationWord(afterAnimation) }
            }
            ANIM_LETTER -> { // Extra Letter add
                binding?.animSc1?.post { collectAnimationLetter(afterAnimation) }
            }
            ANIM_DAILY -> { // Daily reward
                binding?.animSc1?.post { collectAnimationDaily(afterAnimation) }
            }
            ANIM_BUNDLE -> {
                val buyAnimIcons = arrayListOf(
                    binding?.animSc1,
                    binding?.animSc2,
                    binding?.animSc3,
                    binding?.animSc4,
                    binding?.animSc5
                )
                for (i in 0..4) {
                    buyAnimIcons[i]?.post { postBuyItem(buyAnimIcons, i) }
                    buyAnimIcons[i]?.post { postBuyItemCoin(buyAnimIcons, i) }
                }
            }
            else -> { // Rewarded ad
                if (isAdded) {
                    if (mainUser.memberStatus != null) {
                        // Members get a second set of icons 200 ms later; each flying icon calls
                        // `afterAnimation` when it lands, so the callback can run more than once.
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(200)
                            collectAnimationRewardStep(type, afterAnimation)
                        }
                    }
                    binding?.animSc1?.post { collectAnimationReward(type, afterAnimation) }
                }
            }
        }
    }

    /**
     * Commits `dailySC = 0` and adds `dailySc` to `sc` in one merged batch. The `!!` relies on the
     * tap guard: `isDailyCollected` is false only after `createContent` found a positive
     * `dailySc`. On success it shows a toast, schedules the next-day reminder, mirrors the change
     * in `mainUser` and redraws. On failure the tap is enabled again.
     */
    fun collectDailyReward() {
        //Collect awards
        val batch = db.batch()
        val userRef =
            db.collection(context.returnByLanguage("users", "users_en")).document(mainUser.uid)
        batch.set(
            userRef, hashMapOf(
                "dailySC" to 0, "sc" to FieldValue.increment(dailySc!!.toLong())
            ), SetOptions.merge()
        )
        batch.commit().addOnSuccessListener {
            if (isAdded) {
                Toast.makeText(
                    context,
                    context.returnByLanguage("$dailySc SC kazandın.", "You earn $dailySc SC."),
                    Toast.LENGTH_SHORT
                ).show()
            }

            //Local notification schedule
            val time = Date()
            // `Date().time` plus 86,400,000 ms, minus the current millis read a moment later,
            // gives about one day, shortened by the few milliseconds between the two clock reads.
            val delay =
                ((Date(time.time + 86400000).time / 1000.toDouble() * 1000.toDouble()) - System.currentTimeMillis())
            // Only a positive delay is scheduled; `scheduleNotification` also needs API 24 or
            // higher.
            if (delay > 0) {
                scheduleNotification(
                    delay.toLong(),
                    "SoruCevap",
                    resources.getString(R.string.local_notif_daily)
                )
            }

            // The local copy is updated after the commit and in the same way, so `createContent`
            // shows the credited balance without another read.
            mainUser.dailySC = 0
            mainUser.sc += dailySc!!
            dailySc = 0
            isDailyCollected = true

            createContent()
        }.addOnFailureListener {
            // Lets the user tap again, since the balance was not changed.
            isDailyCollected = false
        }
    }

    /**
     * When `mainUser` is initialized, copies its counts into the fields and labels.
     * `isDailyCollected` is true when `dailySC` is null or ≤ 0, e.g. `dailySC` 15 leaves it false
     * and enables collecting. Otherwise it defers to `getUser`, which calls back here once the
     * user document is loaded.
     */
    fun createContent() {
        if (mainUserInit()) {
            mainUser.let {
                letter = it.letter
                word = it.word
                dailySc = it.dailySC
                isDailyCollected = (dailySc ?: 0) <= 0
                dailyDate = it.dailyDate

                if (isAdded) {
                    // Labels are written only while attached; the fields above are updated either
                    // way.
                    binding?.txtShopSc?.text = it.sc.toString()
                    binding?.txtShopQuick?.text = word.toString()
                    binding?.txtShopExtra?.text = letter.toString()
                }
            }

        } else getUser()
    }

    /**
     * Loads the signed-in user's document into the shared `mainUser` and re-enters
     * `createContent`. It does nothing when no one is signed in or the fragment is detached; a
     * failed read or a document that maps to null leaves the screen unchanged without retrying.
     */
    private fun getUser() {
        val user = auth.currentUser
        if (user != null && isAdded) {
            user.let {
                //Get user from firestore
                db.collection(context.returnByLanguage("users", "users_en")).document(it.uid).get()
                    .addOnSuccessListener { doc ->
                        val userInfo = doc.toObject(UserModel::class.java)
                        userInfo?.let { uInfo ->
                            mainUser = uInfo
                            createContent()
                        }
                    }.addOnFailureListener {
                    }
            }
        }
    }

    /**
     * Changes only the local copy; `successBuy` calls it with a negative amount to undo an
     * optimistic increase.
     */
    private fun increaseWord(plus: Int = 1) {
        mainUser.word += plus
    }

    private fun increaseLetter(plus: Int = 1) {
        mainUser.letter += plus
    }

    //region ANIM RELATED FUNCTIONS
    private fun collectAnimationDaily(afterAnimation: () -> Unit) {
        // Sets the icon, then posts again so the views are laid out before `absX`/`absY` are read.
        // It then flies the coin for 1000 ms from the gift image to the SC counter. If the
        // fragment is detached before the flight ends, `afterAnimation`, and with it
        // `collectDailyReward`, never runs.
        binding?.animSc1?.apply {
            setImageResource(R.drawable.scanim)
            post {
                if (isAdded) {
                    storeAnimation(
                        this,
                        binding?.imgStoreGift?.absX()?.toFloat(),
                        binding?.imgStoreGift?.absY()?.toFloat(),
                        binding?.txtShopSc?.absX()?.toFloat(),
                        binding?.txtShopSc?.absY()?.toFloat(),
                        1000L
                    ) {
                        if (isAdded) afterAnimation()
                    }
                }
            }
        }
    }

    /**
     * Flies a quick-answer icon from the QA image to the quick-answer counter. Members also get a
     * star starting 40 px further left, and both flights call `afterAnimation`, so the label
     * refresh passed by `successBuy` runs twice.
     */
    private fun collectAnimationWord(afterAnimation: () -> Unit) {
        binding?.animSc1?.apply {
            setImageResource(R.drawable.hazir_cevap)
            post {
                if (isAdded) {
                    storeAnimation(
                        this,
                        binding?.imgStoreQA?.absX()?.toFloat(),
                        binding?.imgStoreQA?.absY()?.toFloat(),
                        binding?.txtShopQuick?.absX()?.toFloat(),
                        binding?.txtShopQuick?.absY()?.toFloat(),
                        1000L
                    ) {
                        if (isAdded) afterAnimation()
                    }
                }
            }
        }
        if (mainUser.memberStatus != null) {
            binding?.animPrem1?.apply {
                setImageResource(R.drawable.ic_vip_star)
                post {
                    if (isAdded) {
                        storeAnimation(
                            this,
                            binding?.imgStoreQA?.let { it.absX() - 40f },
                            binding?.imgStoreQA?.absY()?.toFloat(),
                            binding?.txtShopQuick?.absX()?.toFloat(),
                            binding?.txtShopQuick?.absY()?.toFloat(),
                            1000L
                        ) {
                            if (isAdded) afterAnimation()
                        }
                    }
                }
            }
        }
    }

    /**
     * Same flight pattern as the word animation, but from the extra-letter image to the
     * extra-letter counter, with the member star also 40 px to the left.
     */
    private fun collectAnimationLetter(afterAnimation: () -> Unit) {
        binding?.animSc1?.apply {
            setImageResource(R.drawable.ekstra_harf)
            post {
                if (isAdded) {
                    storeAnimation(
                        this,
                        binding?.imgStoreEL?.absX()?.toFloat(),
                        binding?.imgStoreEL?.absY()?.toFloat(),
                        binding?.txtShopExtra?.absX()?.toFloat(),
                        binding?.txtShopExtra?.absY()?.toFloat(),
                        1000L
                    ) {
                        if (isAdded) afterAnimation()
                    }
                }
            }
        }
        if (mainUser.memberStatus != null) {
            binding?.animPrem1?.apply {
                setImageResource(R.drawable.ic_vip_star)
                post {
                    if (isAdded) {
                        storeAnimation(
                            this,
                            binding?.imgStoreEL?.let { it.absX() - 40f },
                            binding?.imgStoreEL?.absY()?.toFloat(),
                            binding?.txtShopExtra?.absX()?.toFloat(),
                            binding?.txtShopExtra?.absY()?.toFloat(),
                            1000L
                        ) {
                            if (isAdded) afterAnimation()
                        }
                    }
                }
            }
        }
    }

    // Target counter of a rewarded ad animation
    private fun rewardTargetX(type: String) = when (type) {
        // Letter rewards target the extra-letter counter, word rewards the quick-answer counter,
        // and all other types the SC counter. The value is 0 when the view is gone.
        ANIM_REWARDED_LETTER -> binding?.txtShopExtra?.absX() ?: 0
        ANIM_REWARDED_WORD -> binding?.txtShopQuick?.absX() ?: 0
        else -> binding?.txtShopSc?.absX() ?: 0
    }

    /**
     * The vertical counterpart of `rewardTargetX`, with the same type mapping and the same 0
     * fallback.
     */
    private fun rewardTargetY(type: String) = when (type) {
        ANIM_REWARDED_LETTER -> binding?.txtShopExtra?.absY() ?: 0
        ANIM_REWARDED_WORD -> binding?.txtShopQuick?.absY() ?: 0
        else -> binding?.txtShopSc?.absY() ?: 0
    }

    /**
     * Picks the icon by the same mapping, so icon and destination counter always agree.
     */
    private fun rewardIcon(type: String) = when (type) {
        ANIM_REWARDED_LETTER -> R.drawable.ekstra_harf
        ANIM_REWARDED_WORD -> R.drawable.hazir_cevap
        else -> R.drawable.scanim
    }

    /**
     * Flies the reward icon for 1000 ms from the horizontal middle of the screen (display width /
     * 2, e.g. 1080 px gives 540) at the rewarded-ad button's height to the counter chosen by type.
     * The target is read right away, while the start height is read inside the post.
     */
    private fun collectAnimationReward(type: String, afterAnimation: () -> Unit) {
        binding?.animSc1?.apply {
            val lastX = rewardTargetX(type)
            val lastY = rewardTargetY(type)
            setImageResource(rewardIcon(type))
            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
            post {
                if (isAdded) {
                    storeAnimation(
                        this,
                        (widthPixels / 2).toFloat(),
                        binding?.btnStoreRewardedAd?.absY()?.toFloat(),
                        lastX.toFloat(),
                        lastY.toFloat(),
                        1000L
                    ) {
                        if (isAdded) afterAnimation()
                    }
                }
            }
        }
    }

    /*
     * Extra icons for premium users
     */
    private fun collectAnimationRewardStep(type: String, afterAnimation: () -> Unit) {
        // The extra member icons: `animSc2` follows the same path as the main icon, and
        // `animPrem1` is shifted 60 px left at both its start and its end, so the two stay side by
        // side. Each calls `afterAnimation` when it lands.
        binding?.animSc2?.apply {
            setImageResource(rewardIcon(type))
            val lastX = rewardTargetX(type)
            val lastY = rewardTargetY(type)
            post {
                if (isAdded) {
                    val widthPixels = Resources.getSystem().displayMetrics.widthPixels
                    storeAnimation(
                        this,
                        (widthPixels / 2).toFloat(),
                        binding?.btnStoreRewardedAd?.absY()?.toFloat(),
                        lastX.toFloat(),
                        lastY.toFloat(),
                        1000L
                    ) {
                        if (isAdded) afterAnimation()
                    }
                }
            }
        }

        binding?.animPrem1?.apply {
            val lastX = rewardTargetX(type)
            val lastY = rewardTargetY(type)
            post {
                if (isAdded) {
                    val widthPixels = Resources.getSystem().displayMetrics.widthPixels
                    storeAnimation(
                        this,
                        widthPixels / 2 - 60f,
                        binding?.btnStoreRewardedAd?.absY()?.toFloat(),
                        lastX - 60f,
                        lastY.toFloat(),
                        1000L
                    ) {
                        if (isAdded) afterAnimation()
                    }
                }
            }
        }
    }

    /**
     * Uses the button's parent-relative `x`/`y` rather than `absX`/`absY`, which is enough when
     * the icon and the button share one coordinate space. With no binding the icon goes to (0,
     * 20).
     */
    private fun postBuyItem(ar: ArrayList<ImageView?>, i: Int) {
        ar[i]?.x = when (animBuyType) {
            1 -> binding?.btnHundredSc?.x ?: 0f
            2 -> binding?.btnThousandSc?.x ?: 0f
            else -> binding?.btnTenSc?.x ?: 0f
        }
        ar[i]?.y = when (animBuyType) {
            1 -> binding?.btnHundredSc?.y ?: 20f
            2 -> binding?.btnThousandSc?.y ?: 20f
            else -> binding?.btnTenSc?.y ?: 20f
        }
    }

    /**
     * Each coin waits 100 ms × its index (0, 100, … 400 ms) and then flies for 1000 ms from where
     * `postBuyItem` placed it to the SC counter. Only the coin with index 4 calls `createContent`,
     * so the counters refresh once, after the last coin. `playCoin` runs for each of the five
     * coins, as soon as its post runs.
     */
    private fun postBuyItemCoin(buyAnimIcons: ArrayList<ImageView?>, i: Int) {
        buyAnimIcons[i]?.setImageResource(R.drawable.scanimator)
        buyAnimIcons[i]?.apply {
            post {
                lifecycleScope.launch {
                    // The delay runs in the fragment's lifecycle scope, so the `isAdded` check
                    // after it is needed before touching views.
                    delay(100L * i)
                    if (isAdded) {
                        storeAnimation(
                            this@apply,
                            absX().toFloat(),
                            absY().toFloat(),
                            binding?.txtShopSc?.absX()?.toFloat(),
                            binding?.txtShopSc?.absY()?.toFloat(),
                            1000L
                        ) {
                            if (isAdded && i == 4) createContent()
                        }
                    }
                }
                (activity as HomeActivity).playCoin(2000L, 2)
            }
        }
    }
    //endregion

    private fun buyProductWithSC(product: String, price: Int, count: Int) {
        // Delegates directly; the balance check and the write both live in `successBuy`.
        successBuy(product, price, count)
    }

    /**
     * Charges price × count with 20% off above one (`toInt` truncates, e.g. 5 × 40 = 200 becomes
     * 160) and grants count jokers, doubled for members. The product is recognized only by
     * comparing it with the two localized resource strings; any other string changes nothing.
     * `mainUser` is updated before the commit and restored if the commit fails.
     */
    private fun successBuy(product: String, price: Int, count: Int) {
        // Kept for the task counts, which are written after the commit, when the store may be gone.
        val ctx = context
        var buyPrice = price * count
        if (count > 1) buyPrice = (buyPrice * 0.8).toInt()

        // A balance equal to the price is allowed, e.g. 160 SC buying a 160 SC pack leaves 0.
        if (mainUser.sc - buyPrice >= 0) {
            val batch = db.batch()
            val userRef =
                db.collection(context.returnByLanguage("users", "users_en")).document(mainUser.uid)
            var propName = ""
            when (product) {
                resources.getString(R.string.extra_letter) -> {
                    propName = "letter"
                }
                resources.getString(R.string.quick_answer) -> {
                    propName = "word"
                }
            }

            if (propName.isNotEmpty()) {
                var rewardAmount = count
                // Membership doubles the jokers but not the price: 5 quick answers for 160 SC give
                // a member 10.
                if (mainUser.memberStatus != null) {
                    rewardAmount *= 2
                }

                // The local balance drops before the network call, so a quick second tap already
                // sees the lower balance.
                mainUser.sc -= buyPrice
                when (product) {
                    resources.getString(R.string.extra_letter) -> {
                        increaseLetter(rewardAmount)
                    }
                    resources.getString(R.string.quick_answer) -> {
                        increaseWord(rewardAmount)
                    }
                }

                // Both fields use server-side increments, so changes made elsewhere are kept;
                // merge creates any missing field.
                batch.set(
                    userRef, hashMapOf(
                        propName to FieldValue.increment(rewardAmount.toLong()),
                        "sc" to FieldValue.increment((-buyPrice).toLong())
                    ), SetOptions.merge()
                )
                // Runs after the user may have left the store, which is why task counts use the
                // saved `ctx` and the UI steps check `isAdded`.
                batch.commit().addOnSuccessListener {
                    // edit tasks count -> buy
                    taskCountManager.editTaskCount(
                        ctx, arrayListOf(if (propName == "word") "buy_hc" else "buy_eh")
                    )
                    // edit tasks count -> cons_sc
                    taskCountManager.editTaskCount(
                        ctx, arrayListOf("cons_sc"), buyPrice.toLong()
                    )
                    if (isAdded) {
                        Toast.makeText(
                            context,
                            context.returnByLanguage(
                                "Başarıyla $product jokeri satın aldınız.",
                                "You have successfully purchased the $product joker."
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    // `price` is the unit price and `quantity` the granted amount, so for members
                    // the logged quantity is doubled.
                    if (propName == "letter") {
                        val param = Bundle()
                        param.putString("item_name", "Ekstra Harf")
                        param.putInt("price", letterPrice)
                        param.putInt("quantity", rewardAmount)
                        analytic.logEvent("spend_virtual_currency", param)
                    } else if (propName == "word") {
                        val param = Bundle()
                        param.putString("item_name", "Hazır Cevap")
                        param.putInt("price", wordPrice)
                        param.putInt("quantity", rewardAmount)
                        analytic.logEvent("spend_virtual_currency", param)
                    }

                    // `propName` is always "letter" or "word" here, so one of the two joker
                    // animations runs; its callback rewrites all three counters from `mainUser`.
                    collectAnimation(
                        if (propName == "letter") ANIM_LETTER else if (propName == "word") ANIM_WORD else ""
                    ) {
                        binding?.txtShopExtra?.text = mainUser.letter.toString()
                        binding?.txtShopQuick?.text = mainUser.word.toString()
                        binding?.txtShopSc?.text = mainUser.sc.toString()
                    }
                }.addOnFailureListener {
                    // Undoes exactly the optimistic changes made before the commit: the SC charge
                    // and the joker increase.
                    mainUser.sc += buyPrice
                    if (propName == "letter") increaseLetter(-rewardAmount) else increaseWord(-rewardAmount)
                    if (isAdded) Toast.makeText(context, it.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }
        } else {
            warnDialog(
                resources.getString(R.string.warn_no_balance), context
            )
        }
    }

    /**
     * Fetches Adapty paywalls and reads products only from the one whose `developerId` is "main".
     * The three regular SC packs get click handlers that set `buyProduct` and start the purchase.
     * Discounted packs and subscriptions are only stored, and any other product is matched to
     * bundles. The steps afterwards show bundles, set the discount flags and fill the price
     * labels. Errors from the call are ignored, so with no paywall the pack buttons keep no
     * listener.
     */
    private fun setAdapty() {
        Adapty.getPaywalls { paywalls, _, _ ->
            paywalls?.firstOrNull {
                it.developerId == "main"
            }?.products?.let { listOfProducts ->
                for (product in listOfProducts) {
                    when (product.vendorProductId) {
                        "10_sc" -> {
                            sc10PurchaseDetail = product.skuDetails
                            // Each regular pack's listener records the current balance and its
                            // `PROD` marker before purchasing, so the Adapty callback knows how
                            // much SC to credit.
                            binding?.btnTenSc?.setOnClickListener {
                                tempMainUserSc = mainUser.sc
                                buyProduct = PROD1

                                adaptyPurchaseListener(product)
                            }
                        }
                        "100_sc" -> {
                            sc100PurchaseDetail = product.skuDetails
                            binding?.btnHundredSc?.setOnClickListener {
                                tempMainUserSc = mainUser.sc
                                buyProduct = PROD2

                                adaptyPurchaseListener(product)
                            }
                        }
                        "1000_sc" -> {
                            sc1000PurchaseDetail = product.skuDetails
                            binding?.btnThousandSc?.setOnClickListener {
                                tempMainUserSc = mainUser.sc
                                buyProduct = PROD3

                                adaptyPurchaseListener(product)
                            }
                        }
                        "dc10_sc" -> {
                            dcSc10PurchaseDetail = product.skuDetails
                        }
                        "dc100_sc" -> {
                            dcSc100PurchaseDetail = product.skuDetails
                        }
                        "dc1000_sc" -> {
                            dcSc1000PurchaseDetail = product.skuDetails
                        }
                        "weekly" -> {
                            premiumWeeklyPurchaseDetail = product.skuDetails
                        }
                        "monthly" -> {
                            premiumMonthlyPurchaseDetail = product.skuDetails
                        }
                        else -> {
                            // Any product id not listed above counts as a bundle product if some
                            // bundle's `androidID` equals it.
                            bundleList.forEach {
                                if (it.androidID == product.vendorProductId) bundleSkuDetailList.add(
                                    product
                                )
                            }
                        }
                    }
                }
            }

            // The bundle section stays hidden unless there are both bundle definitions and
            // matching store products.
            if (bundleList.isNotEmpty() && bundleSkuDetailList.isNotEmpty()) {
                binding?.lytBundles?.visibility = View.VISIBLE
                bundleAdapter = StoreBundleAdapter(bundleList, bundleSkuDetailList, this)
                binding?.bundlesRw?.adapter = bundleAdapter
            }

            sc10PurchaseDetail?.let { tsc ->
                dcSc10PurchaseDetail?.let { dtsc ->
                    if (tsc.price > dtsc.price) {
                        isDiscountSku10 = true
                    }
                }
            }

            sc100PurchaseDetail?.let { hsc ->
                dcSc100PurchaseDetail?.let { dhsc ->
                    if (hsc.price > dhsc.price) {
                        isDiscountSku100 = true
                    }
                }
            }

            sc1000PurchaseDetail?.let { ksc ->
                dcSc1000PurchaseDetail?.let { dksc ->
                    if (ksc.price > dksc.price) {
                        isDiscountSku1000 = true
                    }
                }
            }

            if (isAdded && context != null) {
                // Discounted labels are filled on the first run that finds any discount; otherwise
                // all three discount labels stay invisible.
                if ((isDiscountSku10 || isDiscountSku100 || isDiscountSku1000) && !isDiscountEffected) {
                    setPriceViewWithDiscount()
                } else {
                    binding?.txtDcStoreProduct1?.visibility = View.INVISIBLE
                    binding?.txtDcStoreProduct2?.visibility = View.INVISIBLE
                    binding?.txtDcStoreProduct3?.visibility = View.INVISIBLE
                }
            }

            //Set price views
            if (isAdded && context != null) {
                // A missing SkuDetails sets a null text, which leaves the label empty but visible.
                binding?.txtStoreProduct1?.text = sc10PurchaseDetail?.price
                binding?.txtStoreProduct1?.visibility = View.VISIBLE

                binding?.txtStoreProduct2?.text = sc100PurchaseDetail?.price
                binding?.txtStoreProduct2?.visibility = View.VISIBLE

                binding?.txtStoreProduct3?.text = sc1000PurchaseDetail?.price
                binding?.txtStoreProduct3?.visibility = View.VISIBLE

                premiumMonthlyPurchaseDetail?.let {
                    binding?.txtPriceVip?.text = "${it.price} / ${resources.getString(R.string.monthly)}"
                }
            }
        }
    }

    /**
     * Shows a loading dialog and starts the Adapty purchase. On success it dismisses the dialog
     * and credits according to `buyProduct`: a bundle adds each content item, and each SC pack
     * adds its fixed amount. Every branch records the purchase under `purchasedProducts`, updates
     * `mainUser` and plays the buy animation. An Adapty error dismisses the dialog and shows its
     * message.
     */
    private fun adaptyPurchaseListener(product: ProductModel) {
        if (activity != null && isAdded) {
            val act = activity as HomeActivity
            val dialog = LoadingDialog(act)
            dialog.show()

            Adapty.makePurchase(act, product) { purchaserInfo, _, _, returnProduct, error ->
                if (error == null) {
                    when {
                        activity != null -> {
                            dialog.dismiss()
                            when (buyProduct) {
                                PRODBUNDLE -> {
                                    // The bundle is found by `androidID`; content rewards other
                                    // than "sc", "word" and "letter" are skipped both in the batch
                                    // and in the local update.
                                    for (bundle in bundleList) {
                                        if (bundle.androidID == product.vendorProductId) {
                                            val batch = db.batch()
                                            val userRef =
                                                db.collection(
                                                    context.returnByLanguage(
                                                        "users", "users_en"
                                                    )
                                                ).document(
                                                    mainUser.uid
                                                )

                                            // `batch.update` needs the user document to exist; all
                                            // increments of one bundle commit together or not at
                                            // all.
                                            for (content in bundle.content) {
                                                when (content.reward) {
                                                    "sc" -> {
                                                        batch.update(
                                                            userRef, "sc", FieldValue.increment(
                                                                content.amount.toLong()
                                                            )
                                                        )
                                                    }
                                                    "word" -> {
                                                        batch.update(
                                                            userRef, "word", FieldValue.increment(
                                                                content.amount.toLong()
                                                            )
                                                        )
                                                    }
                                                    "letter" -> {
                                                        batch.update(
                                                            userRef, "letter", FieldValue.increment(
                                                                content.amount.toLong()
                                                            )
                                                        )
                                                    }
                                                }
                                            }

                                            batch.commit().addOnSuccessListener {
                                                // The transaction id comes from the last
                                                // non-subscription entry Adapty reports for this
                                                // product id, and may be null. No result listener is
                                                // attached, so this record is written in the
                                                // background.
                                                db.collection(context.returnByLanguage("users", "users_en"))
                                                    .document(mainUser.uid).collection("purchasedProducts")
                                                    .add(
                                                        hashMapOf(
                                                            "productId" to returnProduct.vendorProductId,
                                                            "transactionId" to purchaserInfo?.nonSubscriptions
                                                                ?.get(returnProduct.vendorProductId)
                                                                ?.last()?.vendorTransactionId,
                                                            "date" to FieldValue.serverTimestamp(),
                                                            "amount" to 1,
                                                            "price" to returnProduct.price.toFloat(),
                                                            "currency" to returnProduct.currencyCode
                                                        )
                                                    )
                                                // Any value other than 1 or 2 makes the coins start
                                                // at the ten-SC button.
                                                animBuyType = 4
                                                // Mirrors the batch locally, so the `createContent`
                                                // call at the end of the animation shows the new
                                                // values.
                                                for (content in bundle.content) {
                                                    when (content.reward) {
                                                        "word" -> mainUser.word += content.amount
                                                        "sc" -> mainUser.sc += content.amount
                                                        "letter" -> mainUser.letter += content.amount
                                                    }
                                                }
                                                collectAnimation(ANIM_BUNDLE) {}
                                                Toast.makeText(
                                                    context,
                                                    context.returnByLanguage(
                                                        "Başarıyla $buyProduct sc satın aldınız.",
                                                        "You have successfully purchased $buyProduct sc"
                                                    ),
                                                    Toast.LENGTH_LONG
                                                ).show()
                                            }
                                        }
                                    }
                                }
                                // The first pack: 250 SC (`PROD1PRICE`) on the server, the same
                                // 250 as a literal locally, coins starting at the ten button
                                // (`animBuyType` 0).
                                PROD1 -> {
                                    db.collection(
                                        context.returnByLanguage(
                                            "users", "users_en"
                                        )
                                    ).document(
                                        mainUser.uid
                                    ).update("sc", FieldValue.increment(PROD1PRICE)).addOnSuccessListener {
                                        db.collection(context.returnByLanguage("users", "users_en"))
                                            .document(mainUser.uid).collection("purchasedProducts")
                                            .add(
                                                hashMapOf(
                                                    "productId" to returnProduct.vendorProductId,
                                                    "transactionId" to purchaserInfo?.nonSubscriptions
                                                        ?.get("10_sc")?.last()?.vendorTransactionId,
                                                    "date" to FieldValue.serverTimestamp(),
                                                    "amount" to 250,
                                                    "price" to returnProduct.price.toFloat(),
                                                    "currency" to returnProduct.currencyCode
                                                )
                                            )
                                        animBuyType = 0
                                        mainUser.sc += 250
                                        collectAnimation(ANIM_BUY) {}
                                        Toast.makeText(
                                            context,
                                            context.returnByLanguage(
                                                "Başarıyla $buyProduct sc satın aldınız.",
                                                "You have successfully purchased $buyProduct sc"
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                                // Second pack: 1000 SC on the server and locally, coins starting
                                // at the hundred button.
                                PROD2 -> {
                                    db.collection(
                                        context.returnByLanguage(
                                            "users", "users_en"
                                        )
                                    ).document(
                                        mainUser.uid
                                    ).update("sc", FieldValue.increment(PROD2PRICE)).addOnSuccessListener {
                                        db.collection(context.returnByLanguage("users", "users_en"))
                                            .document(mainUser.uid).collection("purchasedProducts")
                                            .add(
                                                hashMapOf(
                                                    "productId" to returnProduct.vendorProductId,
                                                    "transactionId" to purchaserInfo?.nonSubscriptions
                                                        ?.get("100_sc")?.last()?.vendorTransactionId,
                                                    "date" to FieldValue.serverTimestamp(),
                                                    "amount" to 1000,
                                                    "price" to returnProduct.price.toFloat(),
                                                    "currency" to returnProduct.currencyCode
                                                )
                                            )
                                        animBuyType = 1
                                        mainUser.sc += 1000
                                        collectAnimation(ANIM_BUY) {}
                                        Toast.makeText(
                                            context,
                                            context.returnByLanguage(
                                                "Başarıyla $buyProduct sc satın aldınız.",
                                                "You have successfully purchased $buyProduct sc"
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                                // Third pack: 5000 SC on the server and locally, coins starting at
                                // the thousand button.
                                PROD3 -> {
                                    db.collection(
                                        context.returnByLanguage(
                                            "users", "users_en"
                                        )
                                    ).document(
                                        mainUser.uid
                                    ).update("sc", FieldValue.increment(PROD3PRICE)).addOnSuccessListener {
                                        db.collection(context.returnByLanguage("users", "users_en"))
                                            .document(mainUser.uid).collection("purchasedProducts")
                                            .add(
                                                hashMapOf(
                                                    "productId" to returnProduct.vendorProductId,
                                                    "transactionId" to purchaserInfo?.nonSubscriptions
                                                        ?.get("1000_sc")?.last()?.vendorTransactionId,
                                                    "date" to FieldValue.serverTimestamp(),
                                                    "amount" to 5000,
                                                    "price" to returnProduct.price.toFloat(),
                                                    "currency" to returnProduct.currencyCode
                                                )
                                            )
                                        animBuyType = 2
                                        mainUser.sc += 5000
                                        collectAnimation(ANIM_BUY) {}
                                        Toast.makeText(
                                            context,
                                            context.returnByLanguage(
                                                "Başarıyla $buyProduct sc satın aldınız.",
                                                "You have successfully purchased $buyProduct sc"
                                            ),
                                            Toast.LENGTH_LONG
                                        ).show()
                                    }
                                }
                            }

                        }
                    }
                } else {
                    // Cancelling the purchase also ends here; the dialog is dismissed and the
                    // message shown.
                    dialog.dismiss()
                    Toast.makeText(context, error.localizedMessage, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Shows a non-cancelable code dialog. The apply button runs `applyButton` and then closes the
     * dialog, and the other button only closes it. Nothing is shown when the fragment is detached.
     */
    private fun enterCodeDialog(applyButton: () -> Unit) {
        if (context != null && isAdded) {
            val dialogBinding = DialogCodeBinding.inflate(LayoutInflater.from(context))
            val builder =
                AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog).setCancelable(false)

            builder.setView(dialogBinding.root)
            val dialog = builder.create()

            dialogBinding.edtCampaignCode.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Stored in a field rather than read on apply, so the callback needs no
                    // reference to the dialog's views.
                    enteredCode = s.toString()
                }
            })

            dialogBinding.btnWarnTop.setOnClickListener {
                applyButton()
                dialog.dismiss()
            }

            dialogBinding.btnWarnBottom.setOnClickListener {
                dialog.dismiss()
            }

            dialog.show()
        }
    }

    /**
     * For each of the three packs, shows the discounted price when its flag is set and the price
     * string is not empty, and hides the discount label otherwise. A flagged pack with a null
     * discount detail leaves its label unchanged. Marks the discount as applied so `setAdapty`
     * does not call this again.
     */
    private fun setPriceViewWithDiscount() {
        if (isAdded && context != null) {
            isDiscountEffected = isDiscountSku10 || isDiscountSku100 || isDiscountSku1000
            if (isDiscountSku10) {
                if (dcSc10PurchaseDetail != null) {
                    if (dcSc10PurchaseDetail?.price != "") {
                        binding?.txtDcStoreProduct1?.text = dcSc10PurchaseDetail?.price
                    } else {
                        binding?.txtDcStoreProduct1?.visibility = View.GONE
                    }
                }
            } else binding?.txtDcStoreProduct1?.visibility = View.GONE

            if (isDiscountSku100) {
                if (dcSc100PurchaseDetail != null) {
                    if (dcSc100PurchaseDetail?.price != "") {
                        binding?.txtDcStoreProduct2?.text = dcSc100PurchaseDetail?.price
                    } else {
                        binding?.txtDcStoreProduct2?.visibility = View.GONE
                    }
                }
            } else binding?.txtDcStoreProduct2?.visibility = View.GONE

            if (isDiscountSku1000) {
                if (dcSc1000PurchaseDetail != null) {
                    if (dcSc1000PurchaseDetail?.price != "") {
                        binding?.txtDcStoreProduct3?.text = dcSc1000PurchaseDetail?.price
                    } else {
                        binding?.txtDcStoreProduct3?.visibility = View.GONE
                    }

                }
            } else binding?.txtDcStoreProduct3?.visibility = View.GONE
        }
    }

    /**
     * Queues a one-time `NotificationSchedule` work request that gets `body` as input data, starts
     * after `timeDelay` milliseconds and is tagged with `tag`. Below API 24 nothing is queued.
     */
    private fun scheduleNotification(timeDelay: Long, tag: String, body: String) {
        val data = Data.Builder()
        data.putString("body", body)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val work = OneTimeWorkRequest.Builder(NotificationSchedule::class.java)
                .setInitialDelay(
                    timeDelay, TimeUnit.MILLISECONDS
                ).setConstraints(
                    Constraints.Builder()
                        .setTriggerContentMaxDelay(
                            1000, TimeUnit.MILLISECONDS
                        ).build()
                ).setInputData(data.build()).addTag(tag).build()

            WorkManager.getInstance().enqueue(work)
        }
    }
    //endregion

    companion object {
        //Rewarded ad
        private const val REWARDED_AD = "ca-app-pub-0000000000000000/0000000000"

        //Bundles
        private const val PRODBUNDLE = "bundle"

        //PRODUCTS
        private const val PROD1 = "100"
        /**
         * The `PROD` values serve as purchase markers for `buyProduct` and are also inserted into
         * the success toast; they are not the SC amounts credited.
         */
        private const val PROD2 = "1000"
        private const val PROD3 = "10000"

        //PRODUCT PRICES
        private const val PROD1PRICE = 250L
        /**
         * SC credited on the server per pack: `PROD1PRICE` for 10_sc, this one for 100_sc and
         * `PROD3PRICE` for 1000_sc. The local `mainUser` additions repeat the same numbers as
         * literals.
         */
        private const val PROD2PRICE = 1000L
        private const val PROD3PRICE = 5000L

        //ANIMATIONS
        private const val ANIM_REWARDED_SC = "rewarded"
        /**
         * These strings need only be distinct. `collectAnimation` has explicit branches for
         * letter, word, buy, bundle and daily, and every other value, including the rewarded
         * types, takes its rewarded-ad branch.
         */
        private const val ANIM_LETTER = "letter"
        private const val ANIM_WORD = "word"
        /**
         * `rewardTargetX`, `rewardTargetY` and `rewardIcon` single out only the two rewarded joker
         * types; every other rewarded type flies an SC coin to the SC counter.
         */
        private const val ANIM_REWARDED_WORD = "reward_word"
        private const val ANIM_REWARDED_LETTER = "reward_letter"
        private const val ANIM_BUY = "buy"
        private const val ANIM_BUNDLE = "anim_bundle"
        private const val ANIM_DAILY = "daily"
    }
}
