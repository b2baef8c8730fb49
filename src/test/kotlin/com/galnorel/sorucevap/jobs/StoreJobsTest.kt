/*
 * Robolectric tests that drive the shop and VIP screens of a signed-up player through taps, then
 * read back Firestore documents, toasts and dialogs to check balances, purchase records and member
 * status. Each test starts with openStore, which resets the app's user, signs up, launches Home
 * and taps the navbar's Shop button. store() and vip() find the one fragment of each kind in
 * HomeActivity's fragment manager. Setting Adapty.testPurchaserInfo between taps decides whether
 * billing reports a product as bought. Firestore reads call .get().result at once, so they depend
 * on the task having finished during the preceding idle.
 */
package com.galnorel.sorucevap.jobs

import android.widget.EditText
import android.widget.TextView
import com.adapty.Adapty
import com.adapty.models.AccessLevelInfoModel
import com.adapty.models.NonSubscriptionInfoModel
import com.adapty.models.PurchaserInfoModel
import com.adapty.models.SubscriptionInfoModel
import com.galnorel.sorucevap.AppHost
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.model.UserModel
import com.galnorel.sorucevap.util.setMainUser
import com.galnorel.sorucevap.view.store.PurchaseVipFragment
import com.galnorel.sorucevap.view.store.StoreFragment
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Date

/** Store and VIP jobs (50-60), from the navbar's Shop button of a signed-up player (300 SC, 5 QA, 10 EL). */
@RunWith(RobolectricTestRunner::class)
class StoreJobsTest {
    private val host = AppHost()
    private val db = FirebaseFirestore.getInstance()
    /**
     * Set by openStore. Every helper that reads Firestore uses it, so calling one before openStore
     * throws on the uninitialized lateinit.
     */
    private lateinit var uid: String
    /**
     * Casts on each access, so it throws ClassCastException whenever another activity is on top.
     */
    private val home get() = host.activity as HomeActivity

    /**
     * profile is handed to signedUp as extra fields of the new player, as the daily-SC and restore
     * tests do with dailySC and memberStatus.
     */
    private fun openStore(profile: Map<String, Any?> = emptyMap()): StoreFragment {
        setMainUser(UserModel()) // the app's user of an earlier test in this process
        uid = host.signedUp(profile = profile)
        // The 3000 ms idle lets Home finish loading before the Shop tap; the 1000 ms idle after
        // the tap lets the fragment attach.
        host.launch().idle(3000)
        host.tap(home.findViewById(R.id.navbar_shop)!!).idle(1000)
        return store()
    }

    /**
     * single() throws on zero or several matches, so every lookup also checks that the screen was
     * opened exactly once.
     */
    private fun store() = home.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
    private fun vip() = home.supportFragmentManager.fragments.filterIsInstance<PurchaseVipFragment>().single()
    private fun userDoc() = db.collection("users").document(uid).get().result
    private fun user() = userDoc().data!!
    /**
     * The path is fixed at league "5", basket "b1", so the VIP tests assume the signed-up player
     * sits there. Gives null when the field is absent.
     */
    private fun leagueVip() = db.collection("leagues").document("5").collection("baskets").document("b1")
        .collection("users").document(uid).get().result["isVIP"]
    /**
     * One map per document in purchasedProducts; the tests only use isEmpty or single(), so the
     * order of documents does not matter.
     */
    private fun purchases() = db.collection("users").document(uid).collection("purchasedProducts").get().result.documents.map { it.data!! }
    /**
     * Reads the warning text of the most recently shown dialog; !! throws if that dialog has no
     * txt_warn_alert view.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_warn_alert)!!.text.toString()
    private fun click(fragment: androidx.fragment.app.Fragment, id: Int, ms: Long = 3000) {
        host.tap(fragment.requireView().findViewById(id)!!).idle(ms)
    }

    @Test
    fun balancesAndPricesFromGeneral() {
        // Merged into general/0 before the store opens, so the prices are there when the store
        // first reads them; the other fields of general/0 are kept.
        db.collection("general").document("0").set(mapOf("wordPrice" to 30, "letterPrice" to 15), SetOptions.merge())
        val b = openStore().binding!!
        // 300, 5 and 10 are the SC, quick-answer and extra-letter balances a signed-up player
        // starts with.
        assertEquals(listOf("300", "5", "10"), listOf(b.txtShopSc, b.txtShopQuick, b.txtShopExtra).map { it.text.toString() })
        assertEquals(listOf("30", "15"), listOf(b.txtShopQuickBuy, b.txtShopLetterBuy).map { it.text.toString() })
        assertEquals("\$2.99", b.txtStoreProduct1.text.toString())
    }

    @Test
    fun scPackUnpaidIsRefusedPaidAddsSc() {
        val store = openStore()
        // No purchaser info is set yet, so billing does not report 10_sc; the purchase is refused
        // and nothing is written.
        click(store, R.id.btnTenSc)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("10_sc was not purchased"))
        assertEquals(300L, user()["sc"])
        assertTrue(purchases().isEmpty())

        // Billing now reports a non-subscription 10_sc with transaction t1, which the store
        // accepts as paid.
        Adapty.testPurchaserInfo = PurchaserInfoModel(nonSubscriptions = mapOf("10_sc" to listOf(NonSubscriptionInfoModel("t1"))))
        click(store, R.id.btnTenSc)
        // 300 + 250 = 550, the pack's amount recorded below.
        assertEquals(550L, user()["sc"])
        assertEquals(listOf("10_sc", 250L, "t1"), purchases().single().let { listOf(it["productId"], it["amount"], it["transactionId"]) })
        assertEquals("550", store.binding!!.txtShopSc.text.toString())
    }

    @Test
    fun bundlePaidAddsItsContent() {
        val bundle = mapOf("androidId" to "bundle_starter", "titletr" to "Başlangıç", "imgtr" to "starter.png",
            "content" to listOf(mapOf("reward" to "sc", "amount" to 100), mapOf("reward" to "word", "amount" to 2)))
        db.collection("general").document("0").set(mapOf("bundleList" to listOf(bundle)), SetOptions.merge())
        val store = openStore()
        // An empty purchaser info is enough for the bundle to be credited; the SC pack, by
        // contrast, needed its product id listed.
        Adapty.testPurchaserInfo = PurchaserInfoModel()
        val card = store.binding!!.bundlesRw.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Başlangıç", card.findViewById<TextView>(R.id.txtBundleName)!!.text.toString())
        host.tap(card).idle(3000)
        // Both rewards of the bundle's content are applied: sc 300 + 100 = 400 and word 5 + 2 = 7.
        assertEquals(listOf(400L, 7L), user().let { listOf(it["sc"], it["word"]) })
        assertEquals("bundle_starter", purchases().single()["productId"])
    }

    @Test
    fun quickAnswersWithScAtDiscountOrRefused() {
        val store = openStore()
        store.binding!!.dropDownQa.setSelection(1) // 5
        host.idle(100)
        // The price shown for five quick answers after the dropdown changes.
        assertEquals("160", store.binding!!.txtShopQuickBuy.text.toString())
        click(store, R.id.btnStoreQA)
        // 300 − 160 = 140 SC left, and 5 + 5 = 10 quick answers.
        assertEquals(listOf(140L, 10L), user().let { listOf(it["sc"], it["word"]) })
        assertEquals("10", store.binding!!.txtShopQuick.text.toString())

        // 320 SC is more than the 140 left, so the buy is refused with the no-balance warning and
        // both balances stay put.
        store.binding!!.dropDownQa.setSelection(2) // 10 for 320 SC
        host.idle(100)
        click(store, R.id.btnStoreQA)
        assertEquals(store.getString(R.string.warn_no_balance), dialogText())
        assertEquals(listOf(140L, 10L), user().let { listOf(it["sc"], it["word"]) })
    }

    @Test
    fun extraLetterWithSc() {
        val store = openStore()
        click(store, R.id.btnStoreEL)
        // One extra letter costs 10 SC: 300 − 10 = 290, and 10 + 1 = 11 letters.
        assertEquals(listOf(290L, 11L), user().let { listOf(it["sc"], it["letter"]) })
        assertEquals("11", store.binding!!.txtShopExtra.text.toString())
    }

    @Test
    fun rewardedAdGivesScOrAJoker() {
        click(openStore(), R.id.btnStoreRewardedAd)
        // Gains measured from the starting 300 SC, 5 word and 10 letter jokers.
        val gained = user().let { listOf((it["sc"] as Long) - 300, (it["word"] as Long) - 5, (it["letter"] as Long) - 10) }
        // Since && binds tighter than ||, this passes either for 5 to 10 SC with no joker, or for
        // no SC with exactly one word or letter joker. The message prints the gains.
        assertTrue(gained.toString(), gained[0] in 5L..10L && gained[1] + gained[2] == 0L || gained[0] == 0L && gained[1] + gained[2] == 1L)
    }

    /**
     * Opens the campaign-code dialog, types the code and confirms with its top button; the 1000 ms
     * idle lets the lookup finish.
     */
    private fun enterCode(store: StoreFragment, code: String) {
        click(store, R.id.btnCampaignCode, 100)
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.edtCampaignCode)!!
        host.tap(field)
        field.setText(code)
        host.tap(dialog.findViewById(R.id.btnWarnTop)!!).idle(1000)
    }

    @Test
    fun promoCodeGiftCollectedOnceUsedOrUnknownRefused() {
        val store = openStore()
        enterCode(store, "WELCOME")
        // The WELCOME code is held in promoCodes/p2, and claiming it writes the claimant's uid
        // there.
        assertEquals(uid, db.collection("promoCodes").document("p2").get().result["uid"])
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnWarnBottom)!!).idle(3000) // Collect
        // Collecting the gift adds 100 SC: 300 + 100.
        assertEquals(400L, user()["sc"])
        assertEquals("400", store.binding!!.txtShopSc.text.toString())
        // After collection no document is left in the player's gifts subcollection.
        assertTrue(db.collection("users").document(uid).collection("gifts").get().result.isEmpty)

        enterCode(store, "WELCOME")
        // The same code a second time gives the used-code warning, and an unknown code gives the
        // no-code warning; neither changes the 400 SC.
        assertEquals(store.getString(R.string.warn_used_code), dialogText())
        enterCode(store, "NOSUCHCODE")
        assertEquals(store.getString(R.string.warn_no_code), dialogText())
        assertEquals(400L, user()["sc"])
    }

    @Test
    fun dailyScCollected() {
        // The player starts with 20 SC waiting to be collected.
        val store = openStore(mapOf("dailySC" to 20))
        click(store, R.id.txtCollectNow)
        // Collecting moves the daily amount into sc (300 + 20 = 320) and resets dailySC to 0.
        assertEquals(listOf(320L, 0L), user().let { listOf(it["sc"], it["dailySC"]) })
        assertEquals("320", store.binding!!.txtShopSc.text.toString())
    }

    @Test
    fun vipSubscriptionUnpaidIsRefusedPaidWritesMemberStatus() {
        // btnGetVip opens the VIP page; the weekly option is picked before the subscription is
        // started.
        click(openStore(), R.id.btnGetVip, 1000)
        click(vip(), R.id.btnWeeklySub, 500)
        click(vip(), R.id.btnStartSubs)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("weekly was not purchased"))
        assertNull(user()["memberStatus"])

        // An active "premium" access level for the weekly period, plus a weekly subscription with
        // transaction t2.
        Adapty.testPurchaserInfo = PurchaserInfoModel(
            mapOf("premium" to AccessLevelInfoModel(true, "weekly", "2030-01-08T10:00:00+00:00")),
            mapOf("weekly" to SubscriptionInfoModel("t2")))
        click(vip(), R.id.btnStartSubs)
        // A dotted field path reads memberStatus.period inside the nested map.
        assertEquals("weekly", userDoc()["memberStatus.period"])
        assertEquals(true, leagueVip())
        assertEquals(listOf("weekly", "t2"), purchases().single().let { listOf(it["period"], it["transactionId"]) })
        // After a successful subscription the VIP page closes, and only the store is left.
        assertEquals(listOf("StoreFragment"), host.fragments())
    }

    @Test
    fun restoreVipEndsWhatBillingNoLongerHasAndRenewsWhatItHas() {
        // Starts as a monthly member whose expiry is one day (86 400 000 ms) away.
        val store = openStore(mapOf("memberStatus" to mapOf("period" to "monthly", "expireDate" to Date(System.currentTimeMillis() + 86400000))))
        click(store, R.id.btnGetVip, 1000)
        // No purchaser info has been set in this test, so the restore finds no premium access and
        // ends the membership in both the user and league documents.
        click(vip(), R.id.btnRestorePurchase)
        assertNull(user()["memberStatus"])
        assertEquals(false, leagueVip())
        assertEquals(home.getString(R.string.reload_sub_over), dialogText())

        // Billing now reports monthly premium, so the same tap writes the membership back.
        Adapty.testPurchaserInfo = PurchaserInfoModel(mapOf("premium" to AccessLevelInfoModel(true, "monthly", "2030-02-01T10:00:00")))
        click(vip(), R.id.btnRestorePurchase)
        assertEquals("monthly", userDoc()["memberStatus.period"])
        assertEquals(true, leagueVip())
    }

    @Test
    fun closingVipPageReturnsToStoreOrRemovesBanner() {
        click(openStore(), R.id.btnGetVip, 1000)
        // Cancelling a page opened from the store returns to the store alone.
        click(vip(), R.id.btnCancelPurchase, 1000)
        assertEquals(listOf("StoreFragment"), host.fragments())

        // The tenth banner check offers VIP in a dialog (after an ad); its button opens the page as a banner.
        home.getSharedPreferences("appData", 0).edit().putInt("adShowed", 9).commit()
        // adShowed is 9 before this call, so this call is the tenth banner check.
        home.checkVipBanner()
        // 2500 ms lets the ad pass and the VIP offer dialog appear.
        host.idle(2500)
        host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnShowVip)!!).idle(1000)
        // Cancelling the page opened from the banner also leaves only the store.
        click(vip(), R.id.btnCancelPurchase, 1000)
        assertEquals(listOf("StoreFragment"), host.fragments())
    }
}
