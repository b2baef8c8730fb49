/*
 * Checks the league standings, the friends screen, referral sharing and the profile card end to
 * end under Robolectric, against Firestore data seeded for each test. player() signs up a player
 * whose daily reward was claimed an hour ago, so no reward dialog covers home. It merges any extra
 * profile fields over that. Seeding and checks go through put() and doc(), and each of them drains
 * the main looper, so a write has landed or a read has answered before the next line runs. The
 * view helpers look up views in whatever activity host holds at that moment, so they see the
 * screen that the last tap led to.
 */
package com.galnorel.sorucevap.jobs

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnorel.sorucevap.AppHost
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.view.friend.FriendFragment
import com.galnorel.sorucevap.view.rank.RankFragment
import com.galnorel.sorucevap.view.settings.ReferenceFragment
import com.galnorel.sorucevap.view.userdetail.UserDetailActivity
import com.google.android.material.tabs.TabLayout
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SocialJobsTest {
    private val host = AppHost()
    private val db = FirebaseFirestore.getInstance()

    /** A signed-up player whose daily reward was claimed an hour ago (no reward dialog). */
    private fun player(profile: Map<String, Any?> = emptyMap()): String = host.signedUp(
        name = "Ayse",
        profile = mapOf("sevenday" to mapOf("dayCount" to 1, "claimedDate" to Timestamp(Date(System.currentTimeMillis() - 3_600_000)))) + profile
    )

    /**
     * The cast fails unless home is the screen shown after the wait.
     */
    private fun home(): HomeActivity = host.launch().idle(3000).activity as HomeActivity

    /**
     * Splits at the last slash: users/a/friends/b gives the collection users/a/friends and the
     * document b.
     */
    private fun ref(path: String) = db.collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/'))

    /**
     * Returns null both when the document does not exist (its data is null) and when the read has
     * not succeeded once the looper is drained.
     */
    private fun doc(path: String): Map<String, Any?>? {
        var data: Map<String, Any?>? = null
        ref(path).get().addOnSuccessListener { data = it.data }
        // The success listener runs on the main looper, so draining it here fills data before the
        // return.
        ShadowLooper.idleMainLooper()
        return data
    }

    private fun put(path: String, data: Map<String, Any?>) {
        // Merging keeps the fields already in the document, so put can add one field to a seed
        // player without replacing the rest.
        ref(path).set(data, SetOptions.merge())
        ShadowLooper.idleMainLooper()
    }

    /** Both sides of a friendship (or request) between [me] and seed player [him]: my status, his status. */
    private fun friends(me: String, him: String, name: String, mine: Int, his: Int) {
        put("users/$me/friends/$him", mapOf("uid" to him, "name" to name, "status" to mine))
        put("users/$him/friends/$me", mapOf("uid" to me, "name" to "Ayse", "status" to his))
    }

    private fun click(id: Int, idle: Long = 1000) {
        host.tap(host.activity.findViewById<View>(id)!!).idle(idle)
    }

    private fun tap(view: View, idle: Long = 500) {
        host.tap(view).idle(idle)
    }

    private fun text(id: Int) = host.activity.findViewById<TextView>(id)!!.text.toString()

    private fun visible(id: Int) = host.activity.findViewById<View>(id)!!.visibility == View.VISIBLE

    private fun list(id: Int) = host.activity.findViewById<RecyclerView>(id)!!

    /** The names the rows of [list] show, in order. */
    private fun names(list: RecyclerView, nameId: Int): List<String> {
        // Idling first lets the list bind its rows. mapNotNull with isShown drops positions with
        // no laid-out holder and hidden name views, so only the names on screen are returned.
        host.idle(0)
        return (0 until list.adapter!!.itemCount).mapNotNull {
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(nameId)?.takeIf { it.isShown }?.text?.toString()
        }
    }

    private fun row(list: RecyclerView, position: Int, id: Int): View {
        // Throws when the position has no laid-out holder, so callers bring it into view first.
        host.idle(0)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)!!
    }

    private fun rowText(list: RecyclerView, position: Int, id: Int) = (row(list, position, id) as TextView).text.toString()

    /**
     * last picks the newest showing dialog with that text, and throws when none is showing.
     */
    private fun dialog(text: String): Dialog = ShadowDialog.getShownDialogs().last {
        it.isShowing && it.findViewById<TextView>(R.id.txt_warn_alert)?.text?.toString() == text
    }

    private fun string(id: Int) = host.activity.getString(id)

    private fun friendScreen() {
        home()
        click(R.id.icFriends)
    }

    private fun type(text: String) {
        val field = host.activity.findViewById<EditText>(R.id.edtSearchMyFriend)!!
        // The field is tapped before its text is set, and the wait afterwards lets the filter or
        // search answer.
        host.tap(field)
        field.setText(text)
        host.idle(500)
    }

    @Test
    fun leagueStandingsShowPodiumAndList() {
        player()
        home()
        click(R.id.navbar_leader)
        assertEquals("Ayşe" to "86 P", text(R.id.txtPodiumOneName) to text(R.id.txtPodiumOnePoint))
        assertEquals("Mehmet" to "72 P", text(R.id.txtPodiumTwoName) to text(R.id.txtPodiumTwoPoint))
        assertEquals("Zeynep" to "55 P", text(R.id.txtPodiumThreeName) to text(R.id.txtPodiumThreePoint))
        assertTrue(text(R.id.txtHeaderRank).endsWith(" - ${Calendar.getInstance().get(Calendar.YEAR)}"))
        // The list scrolls to my own league (5), which opens with its basket's players.
        val rw = list(R.id.rankListRw)
        assertEquals(listOf("Elif", "Burak", "Deniz"), names(rw, R.id.txtRankDetailName))
        // League 1's fourth player is listed below the league 1 header.
        rw.scrollToPosition(0)
        // Row 0 is the league 1 header, so row 1 holds its fourth player, with rank 4.
        assertEquals("Emre", rowText(rw, 1, R.id.txtRankDetailName))
        assertEquals("4", rowText(rw, 1, R.id.txtRankDetail))
    }

    @Test
    fun leagueStandingsReachedAgainWithBackAreListedOnce() {
        player()
        home()
        click(R.id.navbar_leader)
        // The row count from the first visit is kept to compare with the count after coming back.
        val rows = list(R.id.rankListRw).adapter!!.itemCount
        click(R.id.navbar_play)
        // Two backs from the play tab reach the standings again; an equal count shows that the
        // rows were not appended a second time.
        repeat(2) { host.activity.onBackPressed(); host.idle(1000) }
        assertTrue("RankFragment" in host.fragments())
        assertEquals(rows, list(R.id.rankListRw).adapter!!.itemCount)
    }

    @Test
    fun leaderboardNeedsALeague() {
        // While leagues are being updated a player without one is not added to one.
        put("general/0", mapOf("isUpdatingLeagues" to true))
        // With an empty leagueId while leagues update, opening the leaderboard shows a toast and
        // never adds the standings screen.
        player(mapOf("leagueId" to ""))
        home()
        click(R.id.navbar_leader)
        assertEquals(string(R.string.warn_no_league), ShadowToast.getTextOfLatestToast())
        assertTrue(RankFragment::class.java.simpleName !in host.fragments())
    }

    @Test
    fun anotherGroupOpensWithItsFirstBasket() {
        // A group with one basket of two players, at 30 and 50 points.
        put("leagues/2/groups/1/baskets/k1", mapOf("count" to 2))
        put("leagues/2/groups/1/baskets/k1/users/x1", mapOf("uid" to "x1", "name" to "Cem", "point" to 30))
        put("leagues/2/groups/1/baskets/k1/users/x2", mapOf("uid" to "x2", "name" to "Ece", "point" to 50))
        player()
        home()
        click(R.id.navbar_leader)
        val rw = list(R.id.rankListRw)
        // Moves a position to the top so that its holder is laid out before row() reads it.
        val top = { at: Int -> (rw.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(at, 0) }
        top(2)
        // Row 2 is the header of league 2, group 1 (league 1's header and its fourth player come first).
        tap(row(rw, 2, R.id.lytRankDetailLeague), 1000)
        top(3)
        // The basket's players are ranked by points, highest first: 50 at row 3, then 30 at row 4
        // with rank 2.
        assertEquals("Ece", rowText(rw, 3, R.id.txtRankDetailName))
        assertEquals("Cem", rowText(rw, 4, R.id.txtRankDetailName))
        assertEquals("2", rowText(rw, 4, R.id.txtRankDetail))
    }

    @Test
    fun friendsAndRequestsAreListedAndFilteredByName() {
        val me = player()
        // Two friendships, one incoming request and one sent request.
        friends(me, "tr-player-2", "Mehmet", 1, 1)
        friends(me, "tr-player-3", "Zeynep", 1, 1)
        friends(me, "tr-player-6", "Burak", 2, 0)
        friends(me, "tr-player-7", "Deniz", 0, 2)
        friendScreen()
        assertEquals(listOf("Mehmet", "Zeynep"), names(list(R.id.myFriendsRw), R.id.txtFriendName))
        assertEquals(listOf("Burak"), names(list(R.id.incomingRequestsRw), R.id.txtFriendName))
        assertEquals(listOf("Deniz"), names(list(R.id.sentRequestsRw), R.id.txtFriendName))
        // Each list's count is shown in brackets: two friends, one incoming, one sent.
        assertEquals(listOf("(2)", "(1)", "(1)"), listOf(R.id.txtMyFriendsCount, R.id.txtIncomingRequestsCount, R.id.txtSentRequestsCount).map(::text))
        type("Zey")
        assertEquals(listOf("Zeynep"), names(list(R.id.myFriendsRw), R.id.txtFriendName))
        // Filtering by name leaves one friend, updates the count to (1) and hides the incoming
        // list.
        assertEquals("(1)" to false, text(R.id.txtMyFriendsCount) to visible(R.id.incomingRequestsRw))
        type("")
        // An empty filter brings back both friends.
        assertEquals(2, list(R.id.myFriendsRw).adapter!!.itemCount)
    }

    @Test
    fun searchedPlayerGetsAFriendRequest() {
        val me = player()
        friendScreen()
        click(R.id.btnAddFriend)
        type("Meh")
        val rw = list(R.id.addFriendRw)
        assertEquals(listOf("Mehmet"), names(rw, R.id.txtFriendName))
        // The add icon on the search row writes 0 on my side and 2 on his, plus a request document
        // whose id is my uid and -friend.
        tap(row(rw, 0, R.id.imgAddDeleteFriend), 1000)
        assertEquals(0L, doc("users/$me/friends/tr-player-2")!!["status"])
        // isVIP is left out of the comparison; the other three fields must match exactly.
        assertEquals(mapOf("uid" to me, "name" to "Ayse", "status" to 2L), doc("users/tr-player-2/friends/$me")!!.filterKeys { it != "isVIP" })
        assertEquals("$me-friend", doc("users/tr-player-2/requests/$me-friend")!!["id"])
        tap(dialog(string(R.string.info_invite)).findViewById<View>(R.id.btnWarnBottom)!!)
        // Once the message is dismissed, the search list is empty.
        assertEquals(0, rw.adapter!!.itemCount)
        // The request shows among my sent requests.
        click(R.id.btnBackFriend)
        assertEquals(listOf("Mehmet"), names(list(R.id.sentRequestsRw), R.id.txtFriendName))
    }

    @Test
    fun searchSkipsMyselfAndMyFriends() {
        val me = player()
        friends(me, "tr-player-2", "Mehmet", 1, 1)
        friendScreen()
        click(R.id.btnAddFriend)
        type("ays")
        assertEquals(0, list(R.id.addFriendRw).adapter!!.itemCount)
        assertTrue(visible(R.id.lytEmptyFriend))
        type("mehm")
        assertEquals(0, list(R.id.addFriendRw).adapter!!.itemCount)
    }

    @Test
    fun incomingRequestIsAcceptedOrDeclinedAndASentOneWithdrawn() {
        val me = player()
        friends(me, "tr-player-6", "Burak", 2, 0)
        // Each incoming request has a document in my requests; the sent one has mine in his
        // requests.
        put("users/$me/requests/tr-player-6-friend", mapOf("id" to "tr-player-6-friend", "name" to "Burak", "date" to 1.7e9))
        friends(me, "tr-player-7", "Deniz", 2, 0)
        put("users/$me/requests/tr-player-7-friend", mapOf("id" to "tr-player-7-friend", "name" to "Deniz", "date" to 1.7e9))
        friends(me, "tr-player-5", "Elif", 0, 2)
        put("users/tr-player-5/requests/$me-friend", mapOf("id" to "$me-friend", "name" to "Ayse", "date" to 1.7e9))
        friendScreen()
        // Accepting the first incoming request sets both sides to 1 and deletes its request
        // document.
        tap(row(list(R.id.incomingRequestsRw), 0, R.id.imgItemRequestTick))
        assertEquals(1L to 1L, doc("users/$me/friends/tr-player-6")!!["status"] to doc("users/tr-player-6/friends/$me")!!["status"])
        assertNull(doc("users/$me/requests/tr-player-6-friend"))
        assertEquals(listOf("Burak"), names(list(R.id.myFriendsRw), R.id.txtFriendName))
        // Row 0 of the incoming list is now the second request; declining it deletes both friend
        // documents and the request.
        tap(row(list(R.id.incomingRequestsRw), 0, R.id.imgItemRequestCross))
        assertEquals(listOf(null, null, null), listOf("users/$me/friends/tr-player-7", "users/tr-player-7/friends/$me", "users/$me/requests/tr-player-7-friend").map(::doc))
        // Withdrawing the sent request deletes the matching three documents on the other side.
        tap(row(list(R.id.sentRequestsRw), 0, R.id.imgItemRequestCross))
        assertEquals(listOf(null, null, null), listOf("users/$me/friends/tr-player-5", "users/tr-player-5/friends/$me", "users/tr-player-5/requests/$me-friend").map(::doc))
        // With every request gone, both request lists are hidden.
        assertEquals(false to false, visible(R.id.incomingRequestsRw) to visible(R.id.sentRequestsRw))
    }

    @Test
    fun friendIsRemovedAfterConfirming() {
        val me = player()
        friends(me, "tr-player-2", "Mehmet", 1, 1)
        friendScreen()
        // The delete icon first asks for confirmation; only the dialog's button removes both
        // sides.
        tap(row(list(R.id.myFriendsRw), 0, R.id.imgAddDeleteFriend))
        tap(dialog(string(R.string.removefriend_dialog)).findViewById<View>(R.id.btnWarnBottom)!!)
        assertNull(doc("users/$me/friends/tr-player-2"))
        assertNull(doc("users/tr-player-2/friends/$me"))
        assertTrue(visible(R.id.lytEmptyFriend))
    }

    @Test
    fun referralCodeIsCopiedAndShared() {
        player()
        friendScreen()
        click(R.id.btnAddFriend)
        // The second tap reaches the reference screen, as the next line asserts.
        click(R.id.btnAddFriend)
        assertTrue(ReferenceFragment::class.java.simpleName in host.fragments())
        assertEquals("ayse", text(R.id.txtReferenceCode))
        // Copying and sharing need no wait, so idle is 0.
        click(R.id.btnReferenceCopy, 0)
        val clipboard = host.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("ayse", clipboard.primaryClip!!.getItemAt(0).text.toString())
        click(R.id.btnPlayFriendShare, 0)
        assertTrue(host.sharedText().startsWith("ayse kodu ile üye ol 50 SC kazan."))
    }

    @Test
    fun profileFromSearchSendsAFriendRequest() {
        val me = player()
        friendScreen()
        click(R.id.btnAddFriend)
        type("meh")
        // Tapping the search row opens that player's profile card.
        tap(row(list(R.id.addFriendRw), 0, R.id.lytCurrentFriendRoot), 1000)
        assertEquals("Mehmet", text(R.id.txtDetailName))
        // The card of a player who is not yet a friend shows the request button.
        assertTrue(visible(R.id.btnAddDetail))
        // The push to the loopback endpoint fails quietly; the request stands in the documents.
        click(R.id.btnAddDetail)
        assertEquals(0L, doc("users/$me/friends/tr-player-2")!!["status"])
        assertEquals(2L, doc("users/tr-player-2/friends/$me")!!["status"])
        assertEquals("Ayse", doc("users/tr-player-2/requests/$me-friend")!!["name"])
        assertTrue(dialog(string(R.string.info_invite)).isShowing)
    }

    @Test
    fun friendsProfileCardHasNoPointsNorRequestButton() {
        val me = player()
        friends(me, "tr-player-3", "Zeynep", 1, 1)
        // A membership that expires a day from now (86 400 000 ms) makes the VIP icon show.
        put("users/tr-player-3", mapOf("memberStatus" to mapOf("period" to "monthly", "expireDate" to Date(System.currentTimeMillis() + 86_400_000))))
        home()
        click(R.id.navbar_leader)
        // The third podium place opens that player's card.
        click(R.id.lytImgThree)
        assertEquals("Zeynep", text(R.id.txtDetailName))
        assertEquals(string(R.string.league_1), text(R.id.txtDetailLeague))
        // On a friend's card the VIP icon shows, but points and the request button are hidden.
        assertEquals(listOf(true, false, false), listOf(R.id.imgUserVip, R.id.lytDetailPoint, R.id.btnAddDetail).map(::visible))
    }

    @Test
    fun ownProfileCardShowsPointsAndOpensFriends() {
        player(mapOf("leaguePoint" to 40))
        val home = home()
        click(R.id.lyt_profile_img)
        val detail = host.activity as UserDetailActivity
        assertEquals("Ayse", text(R.id.txtDetailName))
        assertEquals(string(R.string.league_5), text(R.id.txtDetailLeague))
        // The 40 comes from the leaguePoint merged into the profile.
        assertEquals("40" to "300", text(R.id.txtDetailPoint) to text(R.id.txtDetailSc))
        assertEquals(listOf(false, true, true), listOf(R.id.imgUserVip, R.id.lytDetailPoint, R.id.btnAddDetail).map(::visible))
        click(R.id.btnAddDetail)
        // The button finishes the card with a result.
        assertTrue(detail.isFinishing)
        // Robolectric does not hand a finished activity's result to its caller, so it is passed to
        // home by hand; home then opens the friends screen.
        shadowOf(home).receiveResult(detail.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        host.idle(500)
        assertTrue(home.supportFragmentManager.fragments.any { it is FriendFragment })
    }

    @Test
    fun profileTabsShowThisMonthByModeAndTheLastTenGames() {
        val me = player()
        val now = System.currentTimeMillis()
        // Hours are offsets from now: g1 at +3 is the newest, then g2 at +2 and g3 at +1.
        fun game(id: String, hours: Long, type: Int, order: Int, users: Int, point: Int) = put(
            "users/$me/games/$id",
            mapOf("createDate" to Date(now + hours * 3_600_000), "gameID" to id, "type" to type, "order" to order, "userCount" to users, "earnedPoint" to point)
        )
        game("g1", 3, 2, 1, 4, 12)
        game("g2", 2, 2, 4, 4, -12)
        game("g3", 1, 1, 1, 2, 0)
        (1..8).forEach { game("old$it", -24L * 40 - it, 2, 1, 4, 12) }
        // The eight old games sit 960 + it hours, about 40 days, back, so they always fall in an
        // earlier month.
        home()
        click(R.id.lyt_profile_img)
        // This month has three games; the two at order 1 (g1 and g3) count as wins.
        assertEquals("3" to "2", text(R.id.txtStatisticTotalGame) to text(R.id.txtStatisticWinGame))
        click(R.id.slFilter, 0)
        click(R.id.txtSlfilterRated)
        // Rated mode keeps type 2: g1 and g2, with one win.
        assertEquals("2" to "1", text(R.id.txtStatisticTotalGame) to text(R.id.txtStatisticWinGame))
        click(R.id.slFilter, 0)
        click(R.id.txtSlfilterFriends)
        // Friends mode keeps type 1: only g3, a win.
        assertEquals("1" to "1", text(R.id.txtStatisticTotalGame) to text(R.id.txtStatisticWinGame))
        // The second tab in the tab strip holds the games list.
        tap((host.activity.findViewById<TabLayout>(R.id.tab_layout)!!.getChildAt(0) as ViewGroup).getChildAt(1))
        val rw = list(R.id.userMatchRw)
        // There are eleven games, but the list holds the last ten, newest first.
        assertEquals(10, rw.adapter!!.itemCount)
        // Row 0 is g1 at order 1 with +12, row 1 is g2 with -12, and row 2 is g3, a friends game.
        assertEquals("#1" to "+12 P", rowText(rw, 0, R.id.txtDetailRank) to rowText(rw, 0, R.id.txtDetailPoint))
        assertEquals("-12 P", rowText(rw, 1, R.id.txtDetailPoint))
        assertEquals(string(R.string.with_friends), rowText(rw, 2, R.id.txtDetailGameType))
    }
}
