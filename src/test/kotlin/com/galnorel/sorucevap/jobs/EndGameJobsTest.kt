/*
 * Plays the end of a game as the server leaves it, then checks the end screen's jobs. These are
 * rankings, results, league points, ads and their rewards, rematches, friend requests, the rating
 * prompt and the VIP offer. finished() writes the game and its players to Firestore and starts
 * GameActivity on it. It then confirms its result dialog and idles until EndGameFragment shows.
 * Choreographer frames and RxJava's new-thread scheduler are set up in init, which runs before
 * each test, and the scheduler is reset after it.
 */
package com.galnorel.sorucevap.jobs

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.adapty.Adapty
import com.adapty.models.AccessLevelInfoModel
import com.adapty.models.PurchaserInfoModel
import com.adapty.models.SubscriptionInfoModel
import com.galnorel.sorucevap.AppHost
import com.galnorel.sorucevap.GameActivity
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.view.endgame.AdapterLeaderBoard
import com.galnorel.sorucevap.view.endgame.EndGameFragment
import com.galnorel.sorucevap.view.play.PlayFragment
import com.galnorel.sorucevap.view.store.PurchaseVipFragment
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class EndGameJobsTest {
    private val host = AppHost()
    private val db = FirebaseFirestore.getInstance()
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("appData", 0)
    private lateinit var uid: String
    private lateinit var gameId: String
    private val vip = mapOf("memberStatus" to mapOf("period" to "monthly", "expireDate" to Timestamp(Date(System.currentTimeMillis() + 86_400_000))))

    init {
        // Frames every 16 ms of app time, so the end screen's animations move with the looper's clock.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Paused frames advance only with the looper clock, so idling a number of ms runs that
        // much animation.
        ShadowChoreographer.setPaused(true)
        // Pushes are held on a scheduler that never runs: no test reaches the push endpoint.
        val held = TestScheduler()
        // Everything scheduled on newThread() goes to a TestScheduler that no test advances, so
        // that work never runs.
        RxJavaPlugins.setNewThreadSchedulerHandler { held }
    }

    @After
    fun tearDown() {
        // Puts RxJava's default schedulers back so the held scheduler does not leak into other
        // test classes.
        RxJavaPlugins.reset()
    }

    private fun doc(path: String) = host.doc(path)

    private fun num(path: String, field: String) = host.num(path, field)

    /**
     * A game of [type] that the server has just ended, with [players] (uid, name, point; "me" is the
     * signed-up player; the first is the host), shown as the program shows it: GameActivity started
     * on it, its result card, then the end screen (for a player without VIP, after an interstitial).
     * [tasks] (catalogue ids) are among my tasks of the day, none done.
     */
    private fun finished(type: Int, vararg players: Triple<String, String, Int>, profile: Map<String, Any?> = emptyMap(),
                         tasks: List<String> = emptyList()): EndGameFragment {
        uid = host.signedUp(profile = profile)
        // The player's place in the league basket the profile names.
        db.collection("leagues").document("5").collection("baskets").document("b1").collection("users").document(uid)
            .set(mapOf("uid" to uid, "name" to "ayse", "point" to (profile["leaguePoint"] ?: 0)))
        host.launch().idle(2000)
        // Each task is copied from the catalogue document tasks/<id> with userCount 0, so it
        // starts not done.
        for (id in tasks) db.collection("users/$uid/mytasks").document(id).set(doc("tasks/$id").data!! + ("userCount" to 0))
        val game = db.collection("games").document()
        gameId = game.id
        // status "over" marks a game the server has ended. dateCreated is in seconds, as a Double.
        game.set(mapOf("id" to gameId, "type" to type, "status" to "over", "language" to "tr", "userCount" to players.size,
            "totalQuestionCount" to 2, "dateCreated" to System.currentTimeMillis() / 1000.0))
        players.forEachIndexed { order, (id, name, point) ->
            val u = if (id == "me") uid else id
            game.collection("users").document(u).set(mapOf("uid" to u, "name" to name, "point" to point, "order" to order, "status" to "ready"))
        }
        // The player's playing field names this game, as it would during play; the end screen is
        // expected to clear it.
        db.collection("users").document(uid).update("playing", gameId)
        host.activity.startActivity(Intent(host.activity, GameActivity::class.java).putExtra("gameId", gameId))
        host.idle(1000)
        // The first dialog in the game is the result card; its positive button leads on to the end
        // screen.
        host.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        // 7000 ms of looper time lets the end screen open, after the interstitial for a player
        // without VIP.
        host.idle(7000)
        // single() requires exactly one EndGameFragment.
        return (host.activity as GameActivity).supportFragmentManager.fragments.filterIsInstance<EndGameFragment>().single()
    }

    /** The result the end screen wrote among my games. */
    private fun result() = db.collection("users").document(uid).collection("games").get().result.documents.single()

    private val me = Triple("me", "ayse", 0)
    /**
     * The signed-up player with the given point total.
     */
    private fun me(point: Int) = me.copy(third = point)

    /** The results list's row at [position], as the screen shows it. */
    private fun EndGameFragment.row(position: Int) =
        (binding.leaderboardRw.findViewHolderForAdapterPosition(position) as AdapterLeaderBoard.LeaderBoardViewHolder).binding

    /** The text of the message dialog shown last. */
    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txt_warn_alert)!!.text.toString()

    /** The message dialog now showing [message], if any. */
    private fun dialogSaying(message: Int): Dialog? = ShadowDialog.getShownDialogs().firstOrNull {
        // A dialog without txt_warn_alert gives the text "null", which never matches a message.
        it.isShowing && it.findViewById<TextView>(R.id.txt_warn_alert)?.text.toString() == host.activity.getString(message)
    }

    private fun play() = (host.activity as HomeActivity).supportFragmentManager.findFragmentById(R.id.menuFrameLayout) as PlayFragment

    /** A friend game I lost, as a player without VIP after their tenth ad: the VIP offer, tapped, opens the VIP page over the game. */
    private fun vipPageInGame(): View {
        // With nine ads counted, the interstitial after this game is the tenth.
        prefs.edit().putInt("adShowed", 9).commit()
        // The player loses 5 to 10, so the end screen brings the VIP offer.
        finished(1, Triple("ali", "Ali", 10), me(5))
        host.idle(7000)
        val offer = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.btnShowVip) != null }
        host.tap(offer.findViewById(R.id.btnShowVip)!!)
        host.idle(1000)
        return vipPages().single().requireView()
    }

    private fun vipPages() = (host.activity as GameActivity).supportFragmentManager.fragments.filterIsInstance<PurchaseVipFragment>()

    @Test
    fun friendGameShowsTheRankingWritesMyResultAndSendsAFriendRequestFromTheList() {
        // The player wins with 20 over 10 and 0. Task 006 is among the player's tasks of the day.
        val end = finished(1, Triple("ali", "Ali", 10), me(20), Triple("veli", "Veli", 0), tasks = listOf("006"))
        // The win counts for the task of winning with friends.
        assertEquals(1L, num("users/$uid/mytasks/006", "userCount"))
        // Veli became my friend meanwhile: his row offers no request.
        db.collection("users").document(uid).collection("friends").document("veli").set(mapOf("uid" to "veli", "name" to "Veli", "status" to 1))
        host.idle(100)
        assertEquals("ayse", end.binding.lytWinnerCard.txtWinnerName.text.toString())
        assertEquals("20 P", end.binding.lytWinnerCard.txtWinnerPoint.text.toString())
        // The winner is shown on the card, so the list holds only the other two, in point order.
        assertEquals(listOf("Ali 10 P", "Veli 0 P"), (0..1).map { end.row(it).let { r -> "${r.txtLeaderboardPlayer.text} ${r.txtLeaderboardPoint.text}" } })
        val result = result()
        assertEquals(gameId, result.getString("gameID"))
        // A friend game (type 1) records first place and earns no league points.
        assertEquals(listOf(1L, 1L, 0L), listOf("order", "type", "earnedPoint").map { (result[it] as Number).toLong() })
        assertEquals("", doc("users/$uid").getString("playing"))
        // A row whose player is a friend (status 1) offers no request.
        assertEquals(View.GONE, end.row(1).imgAddPlayer.visibility)

        val ali = end.row(0)
        assertEquals(View.VISIBLE, ali.imgAddPlayer.visibility)
        host.tap(ali.imgAddPlayer)
        host.idle(500)
        // Sending a request writes status 0 on the sender's side and 2 on the receiver's. The
        // receiver also gets a request document named <uid>-friend.
        assertEquals(0L, num("users/$uid/friends/ali", "status"))
        assertEquals(2L, num("users/ali/friends/$uid", "status"))
        assertEquals("ayse", doc("users/ali/requests/$uid-friend").getString("name"))
        assertNotNull(dialogSaying(R.string.info_invite))
    }

    @Test
    fun ratedWinAddsLeaguePointsAndTheAdAfterItGivesSc() {
        // A rated game (type 2) for a VIP player who starts with 10 league points.
        val end = finished(2, me(15), Triple("bot", "Bot", 5), profile = vip + ("leaguePoint" to 10))
        // A VIP winner of two gets 24 points.
        assertEquals(34L, num("users/$uid", "leaguePoint"))
        assertEquals(34L, num("leagues/5/baskets/b1/users/$uid", "point"))
        assertEquals(listOf(1L, 2L, 24L), listOf("order", "type", "earnedPoint").map { (result()[it] as Number).toLong() })
        // 6000 ms lets the point animations and the watch button appear.
        host.idle(6000)
        // The win's 12 and the VIP's 12.
        assertEquals(listOf("+12", "+12"), listOf(end.binding.txtRatedGamePoint, end.binding.txtRatedGameVipPoint).map { it.text.toString() })
        assertEquals(View.VISIBLE, end.binding.btnEndGameWatch.visibility)
        host.tap(end.binding.btnEndGameWatch)
        host.idle(3000)
        // The first place earns 5 SC, and the code adds 4 league points beside them.
        assertEquals(305L, num("users/$uid", "sc"))
        assertEquals(38L, num("users/$uid", "leaguePoint"))
        assertEquals("+4", end.binding.txtRatedGamePoint.text.toString())
        assertEquals(View.GONE, end.binding.btnEndGameWatch.visibility)
    }

    @Test
    fun ratedLossTakesLeaguePointsAndTheAdAfterItGivesThemBack() {
        // The player loses 5 to 15 without VIP, starting at 10 league points.
        val end = finished(2, me(5), Triple("bot", "Bot", 15), profile = mapOf("leaguePoint" to 10))
        // 10 − 4 = 6, and the result records −4.
        assertEquals(6L, num("users/$uid", "leaguePoint"))
        assertEquals(-4L, (result()["earnedPoint"] as Number).toLong())
        host.idle(6000)
        host.tap(end.binding.btnEndGameWatch)
        host.idle(3000)
        // Watching the ad gives the 4 lost points back and no SC: 6 + 4 = 10, SC stays at 300.
        assertEquals(10L, num("users/$uid", "leaguePoint"))
        assertEquals(300L, num("users/$uid", "sc"))
    }

    @Test
    fun ratedWinOverAHundredPointsRaisesMyLeagueAndTheShareTellsOfIt() {
        val end = finished(2, me(15), Triple("bot", "Bot", 5), profile = mapOf("leaguePoint" to 90))
        // 90 + 12: up from the last league's basket to the next league's lowest group, with 2 points.
        val user = doc("users/$uid")
        assertEquals(listOf(4L, 4L, 2L), listOf("league", "group", "leaguePoint").map { (user[it] as Number).toLong() })
        // The new basket's id is read from the profile's leagueId. The entry there starts at the 2
        // points carried over.
        assertEquals(2L, num("leagues/4/groups/4/baskets/${user.getString("leagueId")}/users/$uid", "point"))
        // The player's entry in the old basket is removed.
        assertFalse(doc("leagues/5/baskets/b1/users/$uid").exists())
        host.idle(6000)
        assertEquals(end.getString(R.string.league_4), end.binding.txtEndGameLeague.text.toString())
        host.tap(end.binding.btnShare)
        // The share text names the new league and group.
        assertEquals("#sorucevap oyununda Gümüş Lig | Küme 4'ye yükseldim. Rakip tanımam!", host.sharedText())
    }

    @Test
    fun playAgainAfterARatedGameSeeksANewMatch() {
        host.tap(finished(2, me(15), Triple("bot", "Bot", 5)).binding.btnRematch)
        host.idle(2000)
        assertEquals(listOf("PlayFragment"), host.fragments())
        // A rated rematch writes a seeker document with the same gameType, 2.
        assertEquals(2L, num("seekers/$uid", "gameType"))
    }

    @Test
    fun playAgainAsTheFriendGameHostOpensANewLobbyAndInvitesThePlayers() {
        host.tap(finished(1, me(20), Triple("ali", "Ali", 10)).binding.btnRematch)
        host.idle(2000)
        // The new lobby has status "preparing2". single() requires exactly one such game.
        val rematch = db.collection("games").whereEqualTo("status", "preparing2").get().result.documents.single()
        assertEquals("ready", doc("games/${rematch.id}/users/$uid").getString("status"))
        // The host joins the new lobby as ready and the other player as waiting, with a game
        // request naming it.
        assertEquals("waiting", doc("games/${rematch.id}/users/ali").getString("status"))
        assertEquals(rematch.id, doc("users/ali/requests/$uid-game").getString("gameID"))
        assertEquals(listOf("PlayFragment"), host.fragments())
        assertEquals(rematch.getString("code"), play().binding.txtPlayFriendCode.text.toString())
    }

    @Test
    fun playAgainAsAFriendGameGuestWaitsForTheHostsNewLobbyThenJoinsIt() {
        val end = finished(1, Triple("ali", "Ali", 20), me(10))
        // A guest cannot tap rematch until the host's new lobby arrives.
        assertFalse(end.binding.btnRematch.isClickable)
        assertEquals(end.getString(R.string.waiting_creator), end.binding.txtRematch.text.toString())
        // The host plays again: a new lobby and its invitation.
        val rematch = db.collection("games").document()
        rematch.set(mapOf("id" to rematch.id, "type" to 1, "status" to "preparing2", "language" to "tr", "userCount" to 1, "code" to "ABC123"))
        // The host's invitation, named <host>-game, carries the new lobby's id.
        db.collection("users").document(uid).collection("requests").document("ali-game").set(mapOf("id" to "ali-game", "gameID" to rematch.id, "name" to "Ali"))
        host.idle(100)
        assertTrue(end.binding.btnRematch.isClickable)
        host.tap(end.binding.btnRematch)
        host.idle(3000)
        // Joining removes the invitation and marks the guest ready in the new lobby.
        assertFalse(doc("users/$uid/requests/ali-game").exists())
        assertEquals("ready", doc("games/${rematch.id}/users/$uid").getString("status"))
        assertEquals(listOf("PlayFragment"), host.fragments())
    }

    @Test
    fun backToTheMenuAsAFriendGameGuestDeclinesTheHostsRematch() {
        val end = finished(1, Triple("ali", "Ali", 20), me(10))
        db.collection("users").document(uid).collection("requests").document("ali-game").set(mapOf("id" to "ali-game", "gameID" to "re1", "name" to "Ali"))
        host.idle(100)
        host.tap(end.binding.btnBackMain)
        host.idle(2000)
        assertFalse(doc("users/$uid/requests/ali-game").exists())
        // Leaving for the menu removes the invitation and marks the guest "deny" in the lobby it
        // names.
        assertEquals("deny", doc("games/re1/users/$uid").getString("status"))
        assertEquals(listOf("HomeFragment"), host.fragments())
    }

    @Test
    fun noRatingPromptBeforeTheFifthGame() {
        prefs.edit().putInt("played", 3).commit()
        finished(1, Triple("ali", "Ali", 20), me(10))
        assertNull(dialogSaying(R.string.review_msg))
        // The played counter goes from 3 to 4; the prompt is not shown at this count.
        assertEquals(4, prefs.getInt("played", -1))
    }

    @Test
    fun vipOfferAfterTheTenthAdOpensTheVipPageWhoseCloseLeavesTheGame() {
        host.tap(vipPageInGame().findViewById<View>(R.id.btnCancelPurchase)!!)
        host.idle(500)
        assertTrue(vipPages().isEmpty())
        // Closing the VIP page leaves it and resets the ad counter to 0.
        assertEquals(0, prefs.getInt("adShowed", -1))
    }

    @Test
    fun vipBoughtOnThePageInAGameWritesMyMembershipAndLeavesThePage() {
        val page = vipPageInGame()
        // The purchaser info that Adapty's purchase answers with: an active monthly premium level.
        Adapty.testPurchaserInfo = PurchaserInfoModel(
            mapOf("premium" to AccessLevelInfoModel(true, "monthly", "2030-02-01T10:00:00")), mapOf("monthly" to SubscriptionInfoModel("t1")))
        host.tap(page.findViewById<View>(R.id.btnStartSubs)!!)
        assertMembershipWrittenAndPageLeft(R.string.purchase_sub_success)
    }

    @Test
    fun vipRestoredOnThePageInAGameWritesMyMembershipAndLeavesThePage() {
        val page = vipPageInGame()
        // The restore answers with the same premium level, with no subscription map.
        Adapty.testPurchaserInfo = PurchaserInfoModel(mapOf("premium" to AccessLevelInfoModel(true, "monthly", "2030-02-01T10:00:00")))
        host.tap(page.findViewById<View>(R.id.btnRestorePurchase)!!)
        assertMembershipWrittenAndPageLeft(R.string.reload_sub_success)
    }

    /** After a purchase or restore on the VIP page in a game: my monthly membership, [message] told, back in the game. */
    private fun assertMembershipWrittenAndPageLeft(message: Int) {
        host.idle(1500)
        // The membership period is read through the dotted path into the memberStatus map.
        assertEquals("monthly", doc("users/$uid")["memberStatus.period"])
        assertEquals(host.activity.getString(message), dialogText())
        assertTrue(host.activity is GameActivity)
        assertTrue(vipPages().isEmpty())
    }

    @Test
    fun theWinnerCardsAddSendsTheWinnerAFriendRequest() {
        val end = finished(1, Triple("ali", "Ali", 20), me(10))
        // The winner card's add icon sends the winner the same friend request that a list row
        // sends.
        host.tap(end.binding.lytWinnerCard.imgAddPlayer)
        host.idle(500)
        assertEquals(0L, num("users/$uid/friends/ali", "status"))
        assertEquals(2L, num("users/ali/friends/$uid", "status"))
        assertEquals("ayse", doc("users/ali/requests/$uid-friend").getString("name"))
        assertNotNull(dialogSaying(R.string.info_invite))
    }
}
