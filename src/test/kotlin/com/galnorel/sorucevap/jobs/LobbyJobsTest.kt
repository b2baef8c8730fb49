/*
 * Drives the app's friend lobbies, rated matchmaking and a training game end to end under
 * Robolectric, and reads the results back from Firestore documents and from the play screen's
 * views. Each test signs up through AppHost and opens the play screen on one route with
 * play(route). It then seeds other players, friends, lobbies or seekers straight into Firestore,
 * in the shape the helpers below write them. Interaction goes through host.tap and host.idle,
 * whose waits give listeners, animations and timed steps room to run before the assertions. Work
 * handed to RxJava's new-thread scheduler is held on a TestScheduler, so a test decides when
 * pushes run.
 */
package com.galnorel.sorucevap.jobs

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.sorucevap.AppHost
import com.galnorel.sorucevap.GameActivity
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.view.friend.FriendFragment
import com.galnorel.sorucevap.view.play.PlayFragment
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LobbyJobsTest {
    private val host = AppHost()
    /**
     * getInstance returns the default Firestore instance, so every seed and check here goes
     * through that one shared database object.
     */
    private val db = FirebaseFirestore.getInstance()
    /**
     * Set by play(route) from the sign-up; friend() and the paths built from uid must come after a
     * play(route) or lobby() call.
     */
    private lateinit var uid: String
    // Pushes are held on a scheduler that runs only when a test triggers it.
    private val held = TestScheduler()

    /**
     * JUnit builds a new instance for each test method, so this setup runs again before every
     * test.
     */
    init {
        // Frames every 16 ms of app time, as on a device, so the menus' animations end on the looper's clock.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        ShadowChoreographer.setPaused(true)
        db.collection("general").document("0").update("totalQuestionCount", 2)
        // Every Schedulers.newThread() call now returns the held TestScheduler, so work subscribed
        // on it waits until held.triggerActions().
        RxJavaPlugins.setNewThreadSchedulerHandler { held }
    }

    /**
     * Resetting the plugins also drops the error handler that one test installs, so it cannot
     * reach later tests.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun doc(path: String) = host.doc(path)

    private fun num(path: String, field: String) = host.num(path, field)

    /** Signs up, launches the app and opens the play screen on [route] with Home's tile. */
    private fun play(route: String): PlayFragment {
        uid = host.signedUp()
        host.launch().idle(2000)
        // Maps each route to the Home view that opens it; getValue throws for any other key, so a
        // misspelt route fails the test at once.
        val tile = mapOf("train" to R.id.lytPlayExercise, "friend" to R.id.lytPlayWithFriend, "rated" to R.id.btnHomeRankedPlay)
        host.tap(host.activity.findViewById<View>(tile.getValue(route))!!).idle(2000)
        return play()
    }

    /**
     * single() fails when there is no PlayFragment or more than one, so each lookup also checks
     * that exactly one play screen is attached.
     */
    private fun play() = (host.activity as HomeActivity).supportFragmentManager.fragments.filterIsInstance<PlayFragment>().single()

    /** Opens my own friend lobby and returns its game document. */
    private fun lobby(): DocumentSnapshot {
        // The play-menu button on the friend route creates my lobby. The query expects exactly one
        // game in status preparing2, so it must run before any other lobby in that status is
        // seeded.
        host.tap(play("friend").binding.btnPlayMenu).idle(2000)
        return db.collection("games").whereEqualTo("status", "preparing2").get().result.documents.single()
    }

    /** Another player, [name], as the app writes them: a profile and, when [gameId] is given, a place in that game. */
    private fun player(id: String, name: String, gameId: String? = null, status: String = "ready", order: Int = 1) {
        // The profile starts with an empty playing field; the invite test sets it to another value
        // to make a friend busy.
        db.collection("users").document(id).set(mapOf("uid" to id, "name" to name, "sName" to name.lowercase(), "playing" to "", "league" to 5, "group" to 1))
        // The game-side entry defaults to status ready and order 1, the place after a host at
        // order 0.
        if (gameId != null) db.collection("games").document(gameId).collection("users").document(id)
            .set(mapOf("uid" to id, "name" to name, "point" to 0, "order" to order, "status" to status))
    }

    /**
     * Only my side of the friendship is written, with status 1.
     */
    private fun friend(id: String, name: String) =
        db.collection("users").document(uid).collection("friends").document(id).set(mapOf("uid" to id, "name" to name, "status" to 1))

    /** The lobby row of [position] in the play screen's player list. */
    private fun row(position: Int): View = play().binding.waitingRatedRw.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Reads every adapter position; row() throws when a position has no laid-out holder, so the
     * whole list must be on screen.
     */
    private fun names(): List<String> = (0 until play().binding.waitingRatedRw.adapter!!.itemCount).map {
        row(it).findViewById<TextView>(R.id.txtWaitingPlayerName)!!.text.toString()
    }

    /** The message dialog now showing [message], if any. */
    private fun saying(message: Int) = ShadowDialog.getShownDialogs().any {
        // A dialog without the message view gives null, whose toString is the text null, so it
        // never matches a real message.
        it.isShowing && it.findViewById<TextView>(R.id.txt_warn_alert)?.text.toString() == host.activity.getString(message)
    }

    /** Taps the button of the message dialog now showing. */
    private fun okay() = host.tap(ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(R.id.btnWarnBottom)!!)

    @Test
    fun friendLobbyIsCreatedWithItsCodeAndTheCodeIsShared() {
        // Beyond the single lobby, the checks pin type 1, the six-character code as shown on
        // screen, and me as host with status ready and order 0.
        val game = lobby()
        assertEquals(1L, (game["type"] as Number).toLong())
        assertEquals(6, game.getString("code")!!.length)
        assertEquals(game.getString("code"), play().binding.txtPlayFriendCode.text.toString())
        assertEquals("ready", doc("games/${game.id}/users/$uid").getString("status"))
        assertEquals(0L, num("games/${game.id}/users/$uid", "order"))
        // The share waits for the game's code, told on the main thread: a frame's time lets it through a pending layout pass.
        host.tap(play().binding.btnPlayFriendShare).idle(100)
        assertTrue(host.sharedText().startsWith("#sorucevap ${game.getString("code")}"))
    }

    @Test
    fun invitingOffersOnlyFreeFriendsAndWritesTheInvitations() {
        val game = lobby()
        player("ali", "Ali")
        player("veli", "Veli")
        // This friend is now playing elsewhere, so the invite list below offers only the other
        // friend.
        db.collection("users").document("veli").update("playing", "other")
        friend("ali", "Ali")
        friend("veli", "Veli")
        host.tap(play().binding.btnInviteFriend).idle(2000)
        val friends = (host.activity as HomeActivity).supportFragmentManager.fragments.filterIsInstance<FriendFragment>().single()
        val list = friends.requireView().findViewById<RecyclerView>(R.id.myFriendsRw)!!
        assertEquals(1, list.adapter!!.itemCount)
        // Tapping the row selects that friend; the add button then sends invitations for every
        // selected row.
        host.tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.lytCurrentFriendRoot)!!)
        host.tap(friends.requireView().findViewById<View>(R.id.btnAddFriend)!!).idle(1000)
        // An invitation writes the friend into the game with status waiting, plus a request
        // document, keyed by my uid and -game, that points back to this game.
        assertEquals("waiting", doc("games/${game.id}/users/ali").getString("status"))
        assertEquals(game.id, doc("users/ali/requests/$uid-game").getString("gameID"))
        assertFalse(doc("games/${game.id}/users/veli").exists())
        assertTrue(saying(R.string.info_invite))
        // The invited friend shows in the lobby's invited list.
        assertEquals(1, play().binding.invitedFriendRw.adapter!!.itemCount)
    }

    /** Opens the invite screen, selects the friends of [rows] and sends the invitations. */
    private fun inviteFriendsAt(vararg rows: Int): FriendFragment {
        host.tap(play().binding.btnInviteFriend).idle(2000)
        val friends = (host.activity as HomeActivity).supportFragmentManager.fragments.filterIsInstance<FriendFragment>().single()
        val list = friends.requireView().findViewById<RecyclerView>(R.id.myFriendsRw)!!
        rows.forEach { host.tap(list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.lytCurrentFriendRoot)!!) }
        host.tap(friends.requireView().findViewById<View>(R.id.btnAddFriend)!!).idle(1000)
        return friends
    }

    @Test
    fun friendsAreInvitedOnlyUpToTheFreePlaces() {
        val game = lobby()
        // Six others with me leave one of the eight places free.
        (1..6).forEach { player("p$it", "Oyuncu $it", game.id) }
        player("ali", "Ali")
        player("veli", "Veli")
        friend("ali", "Ali")
        friend("veli", "Veli")
        // Both friends are selected, but only row 0 gets the one free place; the second gets no
        // game entry.
        inviteFriendsAt(0, 1)
        assertEquals("waiting", doc("games/${game.id}/users/ali").getString("status"))
        assertFalse(doc("games/${game.id}/users/veli").exists())
    }

    @Test
    fun aPushThatFailsAfterTheInviteScreenIsLeftChangesNothing() {
        val errors = arrayListOf<Throwable>()
        // RxJava sends errors it cannot deliver to a subscriber to this handler; the test expects
        // it to receive none.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        val game = lobby()
        player("ali", "Ali")
        player("veli", "Veli")
        friend("ali", "Ali")
        friend("veli", "Veli")
        val friends = inviteFriendsAt(0, 1)
        // The invitation message is dismissed before the invite screen is left with its back
        // button.
        okay()
        host.tap(friends.requireView().findViewById<View>(R.id.btnBackFriend)!!).idle(500)
        // The two invitations' push runs now and fails: nothing answers at the push endpoint.
        held.triggerActions()
        host.idle(100)
        // No undeliverable error, and the second invitation still stands: the failed push leaves
        // the written documents as they were.
        assertEquals(emptyList<Throwable>(), errors)
        assertEquals("waiting", doc("games/${game.id}/users/veli").getString("status"))
    }

    /** Another player's lobby with [code]. */
    private fun othersLobby(code: String, language: String = "tr", status: String = "preparing2", count: Int = 1): String {
        // document() with no path makes a fresh random id, so one test can seed several lobbies;
        // the refusal test varies language, status and count to reach each refusal message.
        val game = db.collection("games").document()
        game.set(mapOf("id" to game.id, "type" to 1, "status" to status, "language" to language, "code" to code,
            "userCount" to count, "createDate" to Timestamp(java.util.Date())))
        // The other player sits at order 0, as host of this lobby.
        player("ali", "Ali", game.id, order = 0)
        return game.id
    }

    private fun joinWith(code: String) {
        host.tap(play().binding.btnPlayMenuCode).idle(1500)
        host.tap(play().binding.edtLobbyCode)
        play().binding.edtLobbyCode.setText(code)
        host.tap(play().binding.btnPlayAltMenu).idle(1500)
    }

    @Test
    fun joiningWithACodeEntersTheLobbyUntilTheHostCancelsIt() {
        val id = othersLobby("ABC123")
        play("friend")
        joinWith("ABC123")
        // Joining puts me at order 1 behind the host's 0 and raises userCount from 1 to 2.
        assertEquals("ready", doc("games/$id/users/$uid").getString("status"))
        assertEquals(1L, num("games/$id/users/$uid", "order"))
        assertEquals(2L, num("games/$id", "userCount"))
        assertEquals(host.activity.getString(R.string.waiting_creator), play().binding.txtLobbyPlay.text.toString())
        // The host's row comes first, then mine.
        assertEquals(listOf("Ali", "ayse"), names())
        // The host cancels: the lobby is over and my play screen closes.
        db.collection("games").document(id).update("status", "over")
        host.idle(1500)
        assertEquals(listOf("HomeFragment"), host.fragments())
    }

    @Test
    fun aGuestLeavesTheLobbyWithBack() {
        val id = othersLobby("ABC123")
        play("friend")
        joinWith("ABC123")
        host.tap(play().binding.btnBackPlay).idle(2000)
        // Leaving undoes the join: my entry is deleted, userCount falls back from 2 to 1 and my
        // playing field is emptied.
        assertFalse(doc("games/$id/users/$uid").exists())
        assertEquals(1L, num("games/$id", "userCount"))
        assertEquals("", doc("users/$uid").getString("playing"))
        assertEquals(listOf("HomeFragment"), host.fragments())
    }

    @Test
    fun anUnknownCodeOrALobbyOfAnotherLanguageStartedOrFullIsRefused() {
        // Each seeded lobby breaks one rule: another language, a game already playing, or a count
        // of 8 that fills it; NONE00 matches no lobby.
        othersLobby("ENG123", language = "en")
        othersLobby("RUN123", status = "playing")
        othersLobby("FUL123", count = 8)
        play("friend")
        // Each code is tried in turn: its refusal message must show, is dismissed, and back leaves
        // before the next try.
        for ((code, message) in listOf("NONE00" to R.string.warn_no_game, "ENG123" to R.string.warn_lang, "RUN123" to R.string.warn_already_played, "FUL123" to R.string.warn_lobby_full)) {
            joinWith(code)
            assertTrue(code, saying(message))
            okay()
            host.tap(play().binding.btnBackPlay).idle(1500)
        }
        // After the four refusals, no game in the database holds an entry for me.
        assertEquals(0, db.collection("games").get().result.documents.count { doc("games/${it.id}/users/$uid").exists() })
    }

    @Test
    fun aLobbyPlayerIsAddedAsAFriendThenRemovedFromTheLobby() {
        val id = lobby().id
        player("ali", "Ali", id)
        host.idle(1000)
        assertEquals(listOf("ayse", "Ali"), names())
        // The add-friend icon on the other player's row writes a sent request: 0 on my side, 2 on
        // his, and a request document keyed by my uid and -friend.
        host.tap(row(1).findViewById<View>(R.id.imgAddFriendIco)!!).idle(500)
        assertEquals(0L, num("users/$uid/friends/ali", "status"))
        assertEquals(2L, num("users/ali/friends/$uid", "status"))
        assertEquals("ayse", doc("users/ali/requests/$uid-friend").getString("name"))
        okay()
        // Removing him from the lobby deletes his game entry and clears his playing field.
        host.tap(row(1).findViewById<View>(R.id.imgRemoveLobby)!!).idle(1000)
        assertFalse(doc("games/$id/users/ali").exists())
        assertEquals("", doc("users/ali").getString("playing"))
        assertEquals(listOf("ayse"), names())
    }

    @Test
    fun theHostStartsTheFriendGameWithTheReadyPlayers() {
        val id = lobby().id
        // Alone in the lobby, the host cannot start.
        host.tap(play().binding.btnLobbyPlay).idle(1000)
        assertEquals("preparing2", doc("games/$id").getString("status"))
        assertEquals(host.activity.getString(R.string.waiting_others), play().binding.txtLobbyPlay.text.toString())
        // One ready player and one still waiting at order 2.
        player("ali", "Ali", id)
        player("veli", "Veli", id, status = "waiting", order = 2)
        host.idle(1000)
        host.tap(play().binding.btnLobbyPlay).idle(8000)
        // The waiting player is dropped at the start, so userCount is 2: me and the ready player.
        assertFalse(doc("games/$id/users/veli").exists())
        assertEquals(2L, num("games/$id", "userCount"))
        assertEquals(id, doc("users/$uid").getString("playing"))
        // The cast fails unless the current activity is the game screen.
        val game = host.activity as GameActivity
        assertEquals(id, game.myGame!!.id)
        assertEquals("playing", doc("games/$id").getString("status"))
        // The lobby's background service is let go.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).boundServiceConnections.isEmpty())
    }

    @Test
    fun theHostCancelsTheLobby() {
        val id = lobby().id
        player("ali", "Ali", id)
        // His playing field points at this lobby, so the test can see the cancel clear it.
        db.collection("users").document("ali").update("playing", id)
        host.idle(1000)
        host.tap(play().binding.btnBackPlay).idle(2000)
        // Back from the host deletes the game document itself, not only the entries.
        assertFalse(doc("games/$id").exists())
        assertFalse(doc("games/$id/users/ali").exists())
        assertEquals("", doc("users/ali").getString("playing"))
    }

    /** Another seeker of a rated match, as the app writes one. */
    private fun seeker(id: String, league: Int) {
        // The seeker searches only its own league, for a two-player game of type 2.
        player(id, "Ali")
        db.collection("seekers").document(id).set(mapOf(
            "user" to mapOf("uid" to id, "name" to "Ali", "league" to league, "group" to 1, "isVIP" to false),
            "language" to "tr", "gameType" to 2, "userCount" to 2, "searchIn" to listOf(league), "id" to id))
    }

    /**
     * single() fails unless exactly one match document exists.
     */
    private fun match() = db.collection("matchers").get().result.documents.single()

    @Test
    fun aRatedSearchWidensThenTheMatchIsAcceptedAndTheGameStarts() {
        host.tap(play("rated").binding.btnPlayMenu).idle(1000)
        // The first search already covers leagues 5, 4 and 1; league 2 is outside it.
        assertEquals(listOf(5L, 4L, 1L), (doc("seekers/$uid")["searchIn"] as List<*>).map { (it as Number).toLong() })
        // A player of league 2 is reached only once the search has widened.
        seeker("ali", 2)
        // No match exists after 5 s; after 6 s more, the match dialog is showing.
        host.idle(5000)
        assertTrue(db.collection("matchers").get().result.isEmpty)
        host.idle(6000)
        val dialog = play().binding.lytMatchDialog
        assertEquals(View.VISIBLE, dialog.lytMatchDialogRoot.visibility)
        host.tap(dialog.btnAcceptMatch).idle(500)
        val matchId = match().id
        // My acceptance is stored under my uid's status key; the other side's ready is written by
        // hand next.
        assertEquals("ready", doc("matchers/$matchId").getString("$uid.status"))
        db.collection("matchers").document(matchId).update("ali.status", "ready")
        host.idle(6000)
        val game = host.activity as GameActivity
        // Type 2 is the same gameType the seekers asked for.
        assertEquals(2, game.myGame!!.type)
        assertEquals(game.myGame!!.id, doc("users/$uid").getString("playing"))
    }

    @Test
    fun aLoneRatedSearchGetsABotAndTheGameStarts() {
        // No other seeker exists, so after 85 s alone the match dialog appears; accepting starts a
        // game whose users include one with the id bot.
        host.tap(play("rated").binding.btnPlayMenu).idle(85_000)
        host.tap(play().binding.lytMatchDialog.btnAcceptMatch).idle(6000)
        val game = host.activity as GameActivity
        assertEquals(2, game.myGame!!.type)
        assertTrue(db.collection("games").document(game.myGame!!.id).collection("users").document("bot").get().result.exists())
    }

    @Test
    fun cancellingARatedSearchRemovesMeAndDecliningTheMatchLeavesIt() {
        host.tap(play("rated").binding.btnPlayMenu).idle(1000)
        assertTrue(doc("seekers/$uid").exists())
        // Back during the search deletes my seeker document.
        host.tap(play().binding.btnBackPlay).idle(2000)
        assertFalse(doc("seekers/$uid").exists())
        host.tap(play().binding.btnPlayMenu).idle(1000)
        // A seeker of my own league 5 is matched within a second.
        seeker("ali", 5)
        host.idle(1000)
        val matchId = match().id
        db.collection("matchers").document(matchId).update("ali.status", "ready")
        // Even with the other side ready, my cancel removes the match, my seeker and my matchID,
        // and hides the dialog.
        host.tap(play().binding.lytMatchDialog.btnCancelMatch).idle(12_000)
        assertFalse(doc("seekers/$uid").exists())
        assertFalse(doc("matchers/$matchId").exists())
        assertEquals(null, doc("users/$uid")["matchID"])
        assertEquals(View.GONE, play().binding.lytMatchDialog.lytMatchDialogRoot.visibility)
    }

    @Test
    fun aRightAnswerToAGiftQuestionCollectsTheGift() {
        // Training starts a game straight away; the cast below fails unless the game screen is
        // current.
        host.tap(play("train").binding.btnPlayMenu).idle(6000)
        val game = host.activity as GameActivity
        // The server's question, as it marks one in five: this one carries a Quick Answer.
        db.collection("games").document(game.myGame!!.id).update("question.gift", "word")
        host.idle(500)
        assertEquals(View.VISIBLE, game.binding.imgGift.visibility)
        // Sending the question's own answer counts as a right answer.
        host.send(game.binding.edtMyAnswer, game.myGame!!.question!!.answer).idle(3000)
        // The gift raises my word counter to 6, and the joker label shows the same number.
        assertEquals(6L, num("users/$uid", "word"))
        assertEquals("6", game.binding.txtWordJoker.text.toString())
    }
}
