/*
 * Exercises the Home screen end to end under Robolectric. Each test seeds Firestore for one
 * signed-up player and launches the app, which runs Home's startup work: drawing daily tasks,
 * joining a sprint and a league, collecting gifts and the daily reward, handling invitations, and
 * settling an abandoned rated game. The test then checks the bound views and the documents those
 * jobs wrote. The helpers read and write Firestore by path and run the main looper, so a task's
 * listener has fired before its result is checked. The language argument of `player` decides
 * whether the app uses the plain collections or their `_en` counterparts, and the tests read
 * whichever tree that language selects.
 */
package com.galnorel.sorucevap.jobs

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.sorucevap.AppHost
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.view.home.HomeFragment
import com.galnorel.sorucevap.view.userdetail.UserDetailActivity
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val host = AppHost()
    private val db = FirebaseFirestore.getInstance()

    /** A signed-up player whose daily reward was claimed an hour ago (no reward dialog), unless [profile] says otherwise. */
    private fun player(profile: Map<String, Any?> = emptyMap(), language: String = "tr"): String = host.signedUp(
        language = language, profile = mapOf("sevenday" to mapOf("dayCount" to 1, "claimedDate" to Timestamp(Date(System.currentTimeMillis() - 3_600_000)))) + profile
    )

    private fun home(): HomeFragment {
        host.launch().idle(3000)
        return (host.activity as HomeActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    /**
     * Splits at the last slash, e.g. users/u/mytasks/001 becomes collection users/u/mytasks and
     * document 001.
     */
    private fun ref(path: String) = db.collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/'))

    /**
     * Returns null both when the document does not exist and when the read has not finished after
     * the looper runs, so a null needs the test's own context to interpret.
     */
    private fun doc(path: String): Map<String, Any?>? {
        var data: Map<String, Any?>? = null
        ref(path).get().addOnSuccessListener { data = it.data }
        ShadowLooper.idleMainLooper()
        return data
    }

    /**
     * The -1 start value is returned if the query has not completed once the looper has run.
     */
    private fun count(path: String): Int {
        var n = -1
        db.collection(path).get().addOnSuccessListener { n = it.documents.size }
        ShadowLooper.idleMainLooper()
        return n
    }

    /**
     * The merge keeps fields already on the document, so seeding can add to a signed-up profile
     * without replacing it.
     */
    private fun put(path: String, data: Map<String, Any?>) {
        ref(path).set(data, SetOptions.merge())
        ShadowLooper.idleMainLooper()
    }

    /**
     * Picks the newest dialog that is still showing with exactly this warning text. It throws
     * NoSuchElementException if none matches, which fails the test.
     */
    private fun dialog(text: String): Dialog = ShadowDialog.getShownDialogs().last {
        it.isShowing && it.findViewById<TextView>(R.id.txt_warn_alert)?.text?.toString() == text
    }

    private fun Dialog.click(id: Int) = host.tap(findViewById<View>(id)!!).idle(500)

    private fun string(id: Int) = host.activity.getString(id)

    /**
     * Matches the daily reward dialog by its root view and does not require it to still be
     * showing, so a test can check it after it closes.
     */
    private fun dailyDialog(): Dialog = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.lytDayOneRoot) != null }

    /**
     * The `86_400_000L` literal makes the product a Long, so a large day count cannot overflow Int
     * arithmetic.
     */
    private fun days(n: Int) = Timestamp(Date(System.currentTimeMillis() + n * 86_400_000L))

    /** Task [id] of the catalogue in today's list, with [done] of it done. */
    private fun myTask(user: String, id: String, done: Int) = put("$user/mytasks/$id", doc("tasks/$id")!! + ("userCount" to done))

    /**
     * Idling first lets the list lay out, since `findViewHolderForAdapterPosition` returns null
     * for rows that are not bound yet.
     */
    private fun row(list: RecyclerView, position: Int, id: Int): View {
        host.idle(0)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)!!
    }

    @Test
    fun dashboardShowsPlayerLeagueTasksSprintAndRequestBadge() {
        val uid = player(mapOf("leaguePoint" to 40))
        put("users/$uid/friends/tr-player-6", mapOf("uid" to "tr-player-6", "name" to "Burak", "status" to 2))
        put("users/$uid/requests/tr-player-6-friend", mapOf("id" to "tr-player-6-friend", "name" to "Burak", "date" to 1.7e9))
        val b = home().binding

        assertEquals("ayse", b.txtUserName.text.toString())
        // Which greeting appears depends on the time of day the test runs, so any of the four is
        // accepted.
        assertTrue(b.txtWelcome.text.toString() in listOf(R.string.good_morning, R.string.good_day, R.string.good_evening, R.string.good_night).map(::string))
        val now = Calendar.getInstance()
        // Days left in this month, e.g. the 29th of a 31-day month gives 2 and "Son 2 Gün". On the
        // last day it gives 0 and "Son Gün".
        val left = now.getActualMaximum(Calendar.DAY_OF_MONTH) - now.get(Calendar.DAY_OF_MONTH)
        assertTrue(b.txtLeaugeCardHeader.text.toString().endsWith(" - ${now.get(Calendar.YEAR)}"))
        assertEquals(if (left == 0) "Son Gün" else "Son $left Gün", b.txtLeaugeCardPoint.text.toString())
        assertEquals(string(R.string.league_5), b.txtHomeMyLeague.text.toString())
        // The seeded league point is shown on the rank line with the point suffix.
        assertEquals("40 ${string(R.string.point_up)}", b.txtHomeMyRank.text.toString())
        assertTrue(doc("users/$uid")!!["lastOnline"] is Timestamp)
        // Today's tasks: five drawn from the catalogue, one per level, none done yet.
        assertEquals(5, count("users/$uid/mytasks"))
        assertEquals("0/5 ${string(R.string.home_objective_success)}", b.txtTaskSubTitle.text.toString())
        // Time sprint: the player joined a new sprint, whose countdown runs.
        val sprint = doc("users/$uid")!!["timeSprintId"].toString()
        // The player is the sprint's only member, so its user count is 1.
        assertEquals(1L, doc("timeSprint/$sprint")!!["userCount"])
        // The countdown is formatted as two-digit hours, minutes and seconds.
        assertTrue(b.txtSeeResult.text.toString().matches(Regex("\\d\\d : \\d\\d : \\d\\d")))
        // One incoming friend request.
        assertEquals(View.VISIBLE, b.groupHomeBadge.visibility)
        assertEquals("1", b.txtGroupHomeBadge.text.toString())
        assertEquals("1", host.activity.findViewById<TextView>(R.id.txtNavbarHomeBadge)!!.text.toString())
    }

    @Test
    fun yesterdaysTasksAreReplacedByFiveNewOnes() {
        // A task day two days old makes Home discard the existing list and draw a new one.
        val uid = player(mapOf("taskDates" to mapOf("day" to days(-2))))
        myTask("users/$uid", "001", 1)
        home()
        var tasks: List<Map<String, Any?>> = emptyList()
        db.collection("users/$uid/mytasks").get().addOnSuccessListener { q -> tasks = q.documents.map { it.data!! } }
        host.idle(0)
        // The new list has one task for each level from 1 to 5, and every counter is reset, so the
        // seeded task's done count of 1 is gone.
        assertEquals(listOf(1L, 2L, 3L, 4L, 5L), tasks.map { it["level"] }.sortedBy { it as Long })
        assertTrue(tasks.all { it["userCount"] == 0L })
        // The stored task day moves forward to the time of the draw, later than a day ago.
        assertTrue((doc("users/$uid")!!["taskDates"] as Map<*, *>)["day"] as Timestamp > days(-1))
    }

    @Test
    fun aLevelWithNoActiveTaskIsLeftOutOfTheDraw() {
        // Switching these five catalogue entries off leaves one level with nothing to draw.
        for (id in listOf("005", "010", "015", "020", "025")) put("tasks/$id", mapOf("isActive" to false))
        val uid = player(mapOf("taskDates" to mapOf("day" to days(-2))))
        home()
        // Only four of the five levels yield a task.
        assertEquals(4, count("users/$uid/mytasks"))
    }

    @Test
    fun aRequestFromAPlayerWhoIsNoLongerAFriendIsDroppedAndTheOthersCounted() {
        val uid = player()
        put("users/$uid/requests/gone-friend", mapOf("id" to "gone-friend", "name" to "Eski", "date" to 1.7e9))
        put("users/$uid/friends/tr-player-6", mapOf("uid" to "tr-player-6", "name" to "Burak", "status" to 2))
        put("users/$uid/requests/tr-player-6-friend", mapOf("id" to "tr-player-6-friend", "name" to "Burak", "date" to 1.7e9))
        val b = home().binding
        // The request from a player with no friend document is deleted, while Burak's request
        // still shows on the badge.
        assertNull(doc("users/$uid/requests/gone-friend"))
        assertEquals(View.VISIBLE, b.groupHomeBadge.visibility)
    }

    @Test
    fun giftsAreCollectedWithTheSeasonRewardDoubledForVip() {
        // The membership expires in ten days, so the player is VIP and the season reward is
        // doubled.
        val uid = player(mapOf("memberStatus" to mapOf("period" to "monthly", "expireDate" to days(10))))
        put("users/$uid/gifts/season", mapOf("type" to 0, "amount" to 50, "league" to 2, "group" to 1, "text" to "Sezon sonu"))
        put("users/$uid/gifts/ref", mapOf("type" to 1, "amount" to 20, "text" to ""))
        home()
        val season = dialog("Sezon sonu")
        // The season amount of 50 is shown doubled as 100.
        assertEquals("=  100", season.findViewById<TextView>(R.id.txtSeasonTotal)!!.text.toString())
        season.click(R.id.btnWarnBottom)
        dialog("20 SC kazandın.").click(R.id.btnWarnBottom)
        val user = doc("users/$uid")!!
        // The balance rises by the doubled 100 plus the referral's 20, a gain of 120 that ends at
        // 420, and both gift documents are deleted.
        assertEquals(420L, user["sc"])
        assertEquals(0, count("users/$uid/gifts"))
        // A VIP that hasn't expired stays without asking the store.
        assertTrue(user.containsKey("memberStatus"))
    }

    @Test
    fun discountCodeIsCopiedAndTheGiftDroppedOnClose() {
        val uid = player()
        put("users/$uid/gifts/d1", mapOf("type" to 2, "text" to "%20 indirim", "code" to "KOD20", "image" to ""))
        home()
        val gift = dialog("%20 indirim")
        // The top button copies the code but leaves the dialog open, and only closing it with the
        // bottom button deletes the gift.
        gift.click(R.id.btnWarnTop)
        val clipboard = host.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("KOD20", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(gift.isShowing)
        gift.click(R.id.btnWarnBottom)
        assertEquals(0, count("users/$uid/gifts"))
    }

    @Test
    fun dailyRewardIsCollectedAndTheReminderScheduled() {
        val uid = host.signedUp()
        home()
        val daily = dailyDialog()
        daily.click(R.id.btnWarnBottom)
        host.idle(2000)
        val user = doc("users/$uid")!!
        // Collecting without an ad gives 305 and sets the seven-day counter to 1.
        assertEquals(305L, user["sc"])
        assertEquals(1L, (user["sevenday"] as Map<*, *>)["dayCount"])
        assertFalse(daily.isShowing)
        // Shown once the 24 h reminder has been handed to WorkManager.
        assertEquals(string(R.string.gifts_collected), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun watchingAnAdDoublesTheDailyReward() {
        val uid = host.signedUp()
        home()
        dailyDialog().click(R.id.btnWarnTop)
        host.idle(1000)
        // Watching the ad gives 310, compared with 305 when the reward is collected without one.
        assertEquals(310L, doc("users/$uid")!!["sc"])
    }

    @Test
    fun ratedMatchNotificationsTurnOnAndOff() {
        val uid = player()
        val toggle = home().binding.toggleRemindRated
        // The topic name carries the player's language, here rated_tr.
        val topics = FirebaseMessaging.getInstance().subscribedTopics
        host.tap(toggle).idle(500)
        assertEquals(true, doc("users/$uid")!!["notifyForRated"])
        assertTrue("rated_tr" in topics)
        host.tap(toggle).idle(500)
        assertEquals(false, doc("users/$uid")!!["notifyForRated"])
        assertFalse("rated_tr" in topics)
    }

    private fun invite(uid: String, game: String, from: String) {
        // Seeds a friend game waiting in preparing2 with only the inviter in it, and a request
        // whose ID ends in -game and points to that game.
        put("games/$game", mapOf("type" to 1, "status" to "preparing2", "userCount" to 1, "code" to "ABC12$game", "language" to "tr", "id" to game, "createDate" to days(0)))
        put("games/$game/users/$from", mapOf("uid" to from, "name" to from, "status" to "ready", "order" to 0, "point" to 0))
        put("users/$uid/requests/$from-game", mapOf("id" to "$from-game", "gameID" to game, "name" to from, "date" to days(0)))
    }

    @Test
    fun gameInvitationIsDeclinedOrAcceptedIntoTheLobby() {
        val uid = player()
        invite(uid, "g1", "tr-player-6")
        invite(uid, "g2", "tr-player-7")
        val list = home().binding.gameRequestRw
        // Row 1 holds the second invitation. Declining it writes deny on that game and deletes the
        // request.
        host.tap(row(list, 1, R.id.btnItemRequestCross)).idle(500)
        assertEquals("deny", doc("games/g2/users/$uid")!!["status"])
        assertNull(doc("users/$uid/requests/tr-player-7-game"))
        // Accepting marks the player ready in the game, deletes the request and moves to the Play
        // screen, which joins the lobby.
        host.tap(row(list, 0, R.id.btnItemRequestTick)).idle(2000)
        assertNull(doc("users/$uid/requests/tr-player-6-game"))
        assertEquals("ready", doc("games/g1/users/$uid")!!["status"])
        assertTrue("PlayFragment" in host.fragments())
        // The Play screen joined that game's lobby.
        assertEquals("ayse", doc("games/g1/users/$uid")!!["name"])
        // The game's user count rises from the inviter's 1 to 2.
        assertEquals(2L, doc("games/g1")!!["userCount"])
    }

    @Test
    fun invitationCannotBeAcceptedWhileFriendGamesAreOff() {
        put("general/0", mapOf("playWithFriends" to false))
        val uid = player()
        invite(uid, "g1", "tr-player-6")
        // With friend games turned off in the general settings, accepting only shows a toast.
        host.tap(row(home().binding.gameRequestRw, 0, R.id.btnItemRequestTick)).idle(500)
        assertEquals(string(R.string.warn_play_friend), ShadowToast.getTextOfLatestToast())
        // The request stays, so the invitation can still be answered later.
        assertTrue(doc("users/$uid/requests/tr-player-6-game") != null)
    }

    @Test
    fun abandonedRatedGameCostsFourPointsThatAnAdWinsBack() {
        // The player is still marked as playing a rated game (type 2) that is running, so Home
        // settles it as abandoned.
        val uid = player(mapOf("playing" to "g9", "leaguePoint" to 10))
        put("leagues/5/baskets/b1/users/$uid", mapOf("uid" to uid, "name" to "ayse", "point" to 10, "isVIP" to false))
        put("games/g9", mapOf("type" to 2, "status" to "playing", "id" to "g9", "userCount" to 2, "dateCreated" to 1.7e9))
        put("games/g9/users/$uid", mapOf("uid" to uid, "point" to 0))
        put("games/g9/users/tr-player-6", mapOf("uid" to "tr-player-6", "point" to 10))
        val b = home().binding
        // The wait lets the settlement's writes and the view update finish.
        host.idle(5000)
        val user = doc("users/$uid")!!
        assertEquals("", user["playing"])
        // Both the user's league points and the basket entry drop by 4, from 10 to 6, and the
        // player's game point is set to -1.
        assertEquals(6L, user["leaguePoint"])
        assertEquals(6L, doc("leagues/5/baskets/b1/users/$uid")!!["point"])
        assertEquals(-1L, doc("games/g9/users/$uid")!!["point"])
        var record: Map<String, Any?>? = null
        db.collection("users/$uid/games").get().addOnSuccessListener { record = it.documents.single().data }
        host.idle(0)
        // The player's game record stores the loss as -4.
        assertEquals(-4L, record!!["earnedPoint"])
        assertEquals(View.VISIBLE, b.btnEndGameWatch.visibility)
        host.tap(b.btnEndGameWatch).idle(1000)
        // The ad gives back the 4 points, returning both totals to 10.
        assertEquals(10L, doc("users/$uid")!!["leaguePoint"])
        assertEquals(10L, doc("leagues/5/baskets/b1/users/$uid")!!["point"])
    }

    @Test
    fun avatarOpensMyProfile() {
        val uid = player()
        host.tap(home().binding.lytProfileImg).idle(1000)
        val detail = host.activity as UserDetailActivity
        // The profile screen is opened for this player's own ID, passed under the key `uuid`.
        assertEquals(uid, detail.intent.getStringExtra("uuid"))
        assertEquals("ayse", detail.findViewById<TextView>(R.id.txtDetailName)!!.text.toString())
    }

    @Test
    fun finishedTaskIsClaimedAndABuyAdvancesItsCounter() {
        // English players use the `_en` collections. Today's task day stops a new draw, so the two
        // seeded tasks are the whole list.
        val uid = player(mapOf("taskDates" to mapOf("day" to days(0))), "en")
        myTask("users_en/$uid", "001", 1)
        myTask("users_en/$uid", "023", 0)
        val b = home().binding
        // One of the two tasks is already complete, so the subtitle reads 1/2.
        assertEquals("1/2 ${string(R.string.home_objective_success)}", b.txtTaskSubTitle.text.toString())
        host.tap(b.lytTaskRoot).idle(500)
        // Claiming the first row's task raises the balance to 310 and marks the task claimed.
        host.tap(row(host.activity.findViewById(R.id.dailyTaskRw)!!, 0, R.id.lytItemDailyBottom)).idle(1000)
        assertEquals(310L, doc("users_en/$uid")!!["sc"])
        assertEquals(true, doc("users_en/$uid/mytasks/001")!!["isClaimed"])
        // Back on Home, buying a quick answer in the store counts for task 023.
        host.tap(host.activity.findViewById(R.id.btnBackTasks)!!).idle(1000)
        host.tap(host.activity.findViewById(R.id.navbar_shop)!!).idle(1000)
        host.tap(host.activity.findViewById(R.id.btnStoreQA)!!).idle(1000)
        // Buying a quick answer in the store raises task 023's counter from 0 to 1.
        assertEquals(1L, doc("users_en/$uid/mytasks/023")!!["userCount"])
    }

    @Test
    fun expiredVipIsRemovedWhileTheStoreAnswersUnpaid() {
        // The weekly membership ran out yesterday, so Home removes it after the store reports no
        // active purchase.
        val uid = player(mapOf("memberStatus" to mapOf("period" to "weekly", "expireDate" to days(-1))), "en")
        put("leagues_en/5/baskets/b1/users/$uid", mapOf("uid" to uid, "name" to "ayse", "point" to 0, "isVIP" to true))
        val b = home().binding
        assertFalse(doc("users_en/$uid")!!.containsKey("memberStatus"))
        assertEquals(false, doc("leagues_en/5/baskets/b1/users/$uid")!!["isVIP"])
        // Only the English league tree is updated, and no entry appears in the Turkish one.
        assertNull(doc("leagues/5/baskets/b1/users/$uid"))
        assertEquals(View.GONE, b.imgUserVip.visibility)
        assertTrue(dialog(string(R.string.subs_warn)).isShowing)
    }

    @Test
    fun playerWithoutLeagueJoinsALeagueFiveBasket() {
        val uid = player(mapOf("leagueId" to ""))
        home()
        assertEquals("b1", doc("users/$uid")!!["leagueId"])
        // The new member raises the basket's count to 4, from the 3 that the next test finds
        // unchanged.
        assertEquals(4L, doc("leagues/5/baskets/b1")!!["count"])
        assertEquals(0L, doc("leagues/5/baskets/b1/users/$uid")!!["point"])
    }

    @Test
    fun noLeagueIsJoinedWhileLeaguesAreUpdating() {
        put("general/0", mapOf("isUpdatingLeagues" to true))
        val uid = player(mapOf("leagueId" to ""))
        home()
        assertEquals("", doc("users/$uid")!!["leagueId"])
        // While the general settings mark leagues as updating, no basket is joined and the count
        // stays at 3.
        assertEquals(3L, doc("leagues/5/baskets/b1")!!["count"])
    }

    @Test
    fun backAsksBeforeLeavingTheApp() {
        player()
        home()
        host.activity.onBackPressed()
        // The top button cancels leaving, and the bottom button finishes the activity.
        dialog(string(R.string.exit_game)).click(R.id.btnWarnTop)
        assertFalse(host.activity.isFinishing)
        host.activity.onBackPressed()
        dialog(string(R.string.exit_game)).click(R.id.btnWarnBottom)
        assertTrue(host.activity.isFinishing)
    }

    /** Opens an https link of the app's own host as the system does: the package manager picks the activity. */
    private fun openLink(path: String) {
        // The browsable category matches how a browser delivers a link, so only activities whose
        // intent filters accept it can resolve.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://quizstudio.example$path")).addCategory(Intent.CATEGORY_BROWSABLE)
        // Making the intent explicit with the resolved class lets startActivity reach the activity
        // that the manifest's filters chose.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo
        host.activity.startActivity(link.setClassName(target.packageName, target.name))
        host.idle(2000)
    }

    @Test
    fun linksOpenTheShopAndTheLeagues() {
        player()
        home()
        openLink("/shop")
        // The shop link replaces Home with the store screen, and the leagues link replaces it with
        // the rank screen.
        assertEquals(listOf("StoreFragment"), host.fragments())
        openLink("/leagues")
        assertEquals(listOf("RankFragment"), host.fragments())
    }
}
