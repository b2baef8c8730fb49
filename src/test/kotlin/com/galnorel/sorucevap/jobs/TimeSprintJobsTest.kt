/*
 * Robolectric tests of the Time Sprint flow: joining or creating a sprint from Home, spinning the
 * shuffle with tokens, buying tokens, playing a level in TimeSprintGameActivity, buying extra
 * time, and the star chests shown on return. Each test first writes Firestore state with sprint()
 * or seated() and only then launches Home, since the app reads the sprint while launching. The
 * game tests look up the shown question in questions/{docId}/questions to type its right answer.
 * Results are checked by reading timeSprint and users documents back through doc().
 */
package com.galnorel.sorucevap.jobs

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.galnorel.sorucevap.AppHost
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.TimeSprintGameActivity
import com.galnorel.sorucevap.view.play.TimeSprintFragment
import com.galnorel.sorucevap.view.store.StoreFragment
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Date

/** Time Sprint jobs (43-49), from Home's sprint tile of a signed-up player (300 SC, 3 tokens, 5 QA, 10 EL). */
@RunWith(RobolectricTestRunner::class)
class TimeSprintJobsTest {
    private val host = AppHost()
    private val db = FirebaseFirestore.getInstance()
    private lateinit var uid: String

    /**
     * Splits at the last slash, so "timeSprint/open" becomes collection timeSprint, document open;
     * !! throws when the document does not exist.
     */
    private fun doc(path: String) = db.collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/')).get().result.data!!
    /**
     * Reads the stored value fresh on each call, so it always reflects the last write.
     */
    private fun user(field: String) = doc("users/$uid")[field]

    /**
     * The users array of a sprint document, as written by sprint() and updated by the app.
     */
    @Suppress("UNCHECKED_CAST")
    private fun sprintUsers(id: String) = doc("timeSprint/$id")["users"] as List<Map<String, Any?>>

    /** A sprint of today's levels holding [players] (uid to stars, [done] questions of each level) and empty seats up to five. */
    private fun sprint(id: String, players: List<Pair<String, Int>>, ended: Boolean = false, done: List<Int> = listOf(0, 0, 0)) {
        // The sprint gets general/0's own timeSprint levels, so the seeded sprint matches what the
        // app plays.
        val levels = (doc("general/0")["timeSprint"] as Map<*, *>)["levels"] as List<*>
        // Players come first, with isVIP false; the empty seats have uid "", isVIP true and 0 for
        // each level. More than five players makes List(5 − size) throw.
        val users = players.map { (u, star) -> mapOf("uid" to u, "isVIP" to false, "star" to star, "levels" to done) } +
            List(5 - players.size) { mapOf("uid" to "", "isVIP" to true, "star" to 0, "levels" to levels.map { 0 }) }
        // The end is one hour from now, or one hour ago when ended is true.
        val end = Date(Date().time + if (ended) -3_600_000 else 3_600_000)
        // userCount counts only real players: one player and four empty seats give 1.
        db.collection("timeSprint").document(id).set(
            mapOf("createDate" to Timestamp(Date()), "endDate" to Timestamp(end), "levels" to levels, "userCount" to players.size,
                "users" to users, "language" to "tr")
        )
    }

    /** A signed-up player seated (with [star] stars) in sprint "s" beside [others]. */
    private fun seated(profile: Map<String, Any?> = emptyMap(), star: Int = 0, others: List<Pair<String, Int>> = emptyList(), ended: Boolean = false,
                       done: List<Int> = listOf(0, 0, 0)) {
        // The added pair replaces any timeSprintId in profile, so the player always points at
        // sprint "s".
        uid = host.signedUp(profile = profile + ("timeSprintId" to "s"))
        // The player is listed first, which is why sprintUsers("s")[0] is always them.
        sprint("s", listOf(uid to star) + others, ended, done)
    }

    private fun home(): HomeActivity {
        // Signs up only when no seated() call has set uid already.
        if (!::uid.isInitialized) uid = host.signedUp()
        host.launch().idle(3000)
        return host.activity as HomeActivity
    }

    /** The sprint screen on top (a reload adds a new one over the old). */
    private fun fragment() = (host.activity as HomeActivity).supportFragmentManager.fragments.filterIsInstance<TimeSprintFragment>().last()

    /** Home's sprint tile. */
    private fun openSprint(): TimeSprintFragment {
        // Taps the sprint tile on Home, launching Home first through home().
        host.tap(home().findViewById(R.id.lytPlayTimeSprint)!!)
        host.idle(1000)
        return fragment()
    }

    private fun click(view: View, ms: Long = 1000) {
        host.tap(view)
        host.idle(ms)
    }

    /** Spins and stops the shuffle: the game of the level shown. */
    private fun startLevel(): TimeSprintGameActivity {
        // The first tap spins the wheel (one token) and the second stops it; the 3000 ms idle lets
        // the game activity come up.
        val b = openSprint().binding!!
        click(b.btnStartShuffle)
        click(b.btnStartShuffle, 3000)
        return host.activity as TimeSprintGameActivity
    }

    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    private fun Dialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** Types [text] into the answer field and sends it. */
    private fun TimeSprintGameActivity.type(text: String) {
        // Each answer is followed by a 1600 ms idle so the next question, or the end dialog, can
        // appear.
        host.send(binding.edtMyAnswer, text)
        host.idle(1600)
    }

    @Test
    fun homeJoinsTodaysSprintWithAFreeSeatNotAFullOne() {
        // One sprint has all five seats taken; the other has a single player, p6, with 4 stars.
        sprint("full", listOf("p1" to 0, "p2" to 0, "p3" to 0, "p4" to 0, "p5" to 0))
        sprint("open", listOf("p6" to 4))
        home()
        assertEquals("open", user("timeSprintId"))
        assertEquals(2L, doc("timeSprint/open")["userCount"])
        // The player takes the first empty seat after p6, and userCount goes from 1 to 2.
        assertEquals(listOf("p6", uid, "", "", ""), sprintUsers("open").map { it["uid"] })
        // The full sprint is left untouched.
        assertEquals(5L, doc("timeSprint/full")["userCount"])
    }

    @Test
    fun endedSprintOffersANewOneBuiltFromGeneral() {
        // The player is in an ended sprint, and the only other sprint is full, so the app has to
        // build a new one.
        seated(ended = true)
        sprint("full", listOf("p1" to 0, "p2" to 0, "p3" to 0, "p4" to 0, "p5" to 0))
        val b = openSprint().binding!!
        assertEquals(View.VISIBLE, b.btnNewSprint.visibility)
        assertEquals(View.GONE, b.lytSuffleView.visibility)
        assertEquals(host.activity.getString(R.string.time_sprint_sum), b.txtSeeResult.text.toString())
        click(b.btnNewSprint, 2000)
        val id = user("timeSprintId").toString()
        // The new sprint is neither the ended one nor the full one.
        assertTrue(id !in listOf("s", "full"))
        val made = doc("timeSprint/$id")
        assertEquals(1L, made["userCount"])
        // The new sprint's levels come from general/0, whose level docIds are lvl1, lvl2 and lvl3.
        assertEquals(listOf("lvl1", "lvl2", "lvl3"), (made["levels"] as List<*>).map { (it as Map<*, *>)["docId"] })
        assertEquals(listOf(uid, "", "", "", ""), sprintUsers(id).map { it["uid"] })
        // Looked up again, since the reload puts a new sprint fragment on top.
        assertEquals(View.VISIBLE, fragment().binding!!.lytSuffleView.visibility)
    }

    @Test
    fun sprintScreenShowsStandingsAndTimeLeft() {
        seated(star = 3, others = listOf("p6" to 9))
        val b = openSprint().binding!!
        // The sprint ends an hour after seeding, so a few seconds later the countdown shows 00
        // hours and 50 to 59 minutes.
        assertTrue(b.txtSeeResult.text.toString(), b.txtSeeResult.text.matches(Regex("00 : 5\\d : \\d\\d")))
        assertEquals("3", b.txtToken.text.toString())
        // Five rows: the player plus four empty seats.
        assertEquals(5, b.lytItemSprintPlayersRw.adapter!!.itemCount)
        // The title is whichever of the three levels the wheel rests on.
        assertTrue(b.txtSprintTitle.text.toString() in listOf("Başlangıç", "Orta", "Uzman"))
        assertEquals("0/5", b.txtSprintProgress.text.toString())
    }

    @Test
    fun spinWithATokenStartsALevel() {
        seated()
        val b = openSprint().binding!!
        click(b.btnStartShuffle)
        // Spinning costs one token: 3 → 2.
        assertEquals(2L, user("token"))
        assertEquals("2", b.txtToken.text.toString())
        assertEquals(host.activity.getString(R.string.stop_low), b.txtStartStop.text.toString())
        click(b.btnStartShuffle)
        val title = b.txtSprintTitle.text.toString()
        host.idle(2000)
        val game = host.activity as TimeSprintGameActivity
        // The game opens the level whose title the wheel showed when it stopped.
        assertEquals(title, game.selectedLevel!!.titleTr)
        assertEquals("1/5", game.binding.txtQuestionCount.text.toString())
    }

    @Test
    fun spinWithoutTokenIsRefused() {
        seated(mapOf("token" to 0))
        val b = openSprint().binding!!
        // With no tokens the tap neither spins nor opens a game.
        click(b.btnStartShuffle, 3000)
        assertEquals(0L, user("token"))
        assertNotEquals(host.activity.getString(R.string.stop_low), b.txtStartStop.text.toString())
        assertTrue(host.activity is HomeActivity)
    }

    @Test
    fun buysTokensWithSc() {
        seated()
        val b = openSprint().binding!!
        click(b.btn5xToken, 3000)
        // Five tokens cost 40 SC: 3 + 5 = 8 tokens and 300 − 40 = 260 SC.
        assertEquals(8L, user("token"))
        assertEquals(260L, user("sc"))
        assertEquals("8", b.txtToken.text.toString())
    }

    @Test
    fun tokensWithoutEnoughScLeadToTheStore() {
        // 30 SC is not enough for five tokens; the warning's bottom button opens the store without
        // changing either balance.
        seated(mapOf("sc" to 30))
        val b = openSprint().binding!!
        click(b.btn5xToken)
        val d = dialog()
        assertEquals(host.activity.getString(R.string.warn_unsufficient_sc_to_token), d.text(R.id.txt_warn_alert))
        click(d.findViewById(R.id.btnWarnBottom)!!)
        assertEquals(listOf(3L, 30L), listOf(user("token"), user("sc")))
        assertEquals(1, (host.activity as HomeActivity).supportFragmentManager.fragments.filterIsInstance<StoreFragment>().size)
    }

    @Test
    fun playsALevelWithJokersAndReturnsToTheSprint() {
        seated()
        val game = startLevel()
        val level = game.selectedLevel!!
        // Maps each question text of the chosen level to its answer.
        val answers = db.collection("questions/${level.docId}/questions").get().result.documents.associate { it["question"] to it["answer"].toString() }
        // getValue throws if the header shown is not among the level's questions.
        fun answer() = answers.getValue(game.binding.txtQuestionHeader.text.toString())
        // A wrong answer stays on the question.
        game.type("YANLIS")
        assertEquals("1/5", game.binding.txtQuestionCount.text.toString())
        game.type(answer())
        assertEquals("2/5", game.binding.txtQuestionCount.text.toString())
        // The letter joker opens one letter; the word joker answers the question.
        click(game.binding.imgLetterJoker, 100)
        // The letter joker takes one letter joker: 10 → 9.
        assertEquals(9L, user("letter"))
        // The word joker takes one word joker (5 → 4) and moves on to the third question.
        click(game.binding.imgWordJoker, 1600)
        assertEquals(4L, user("word"))
        assertEquals("3/5", game.binding.txtQuestionCount.text.toString())
        // The last three answers finish the five-question level and bring up the completion
        // dialog.
        repeat(3) { game.type(answer()) }
        val d = dialog()
        assertEquals(game.getString(R.string.category_completed), d.text(R.id.txt_warn_alert))
        click(d.findViewById(R.id.btnWarnBottom)!!, 5000)
        // The level's index in the sprint, passed to the game in its intent.
        val index = game.intent.getIntExtra("selectedArrayIndex", -1)
        assertTrue(host.activity is HomeActivity)
        // last() throws if Home has no sprint fragment, so this checks that the sprint screen came
        // back.
        fragment()
        val me = sprintUsers("s")[0]
        assertEquals(5L, (me["levels"] as List<*>)[index])
        // Finishing a level gives three times its star value.
        assertEquals(level.star * 3L, me["star"])
    }

    /** Beginner and Expert done (3 + 9 stars), Intermediate at 4 of 5 (2 × 2 stars): the wheel stops on Intermediate. */
    @Test
    fun finishingALevelFromFourOfFiveCompletesIt() {
        // done [5, 4, 5] leaves index 1 as the only unfinished level, so play resumes at its fifth
        // question.
        seated(star = 16, done = listOf(5, 4, 5))
        val game = startLevel()
        val level = game.selectedLevel!!
        assertEquals("Orta", level.titleTr)
        assertEquals("5/5", game.binding.txtQuestionCount.text.toString())
        val answer = db.collection("questions/${level.docId}/questions").get().result.documents
            .single { it["question"] == game.binding.txtQuestionHeader.text.toString() }["answer"].toString()
        game.type(answer)
        val d = dialog()
        assertEquals(game.getString(R.string.category_completed), d.text(R.id.txt_warn_alert))
        click(d.findViewById(R.id.btnWarnBottom)!!, 5000)
        assertTrue(host.activity is HomeActivity)
        fragment()
        val me = sprintUsers("s")[0]
        assertEquals(listOf(5L, 5L, 5L), me["levels"])
        // 16 + 2 = 18: the fifth question brings Intermediate up to 2 × 3 stars.
        assertEquals(18L, me["star"])
    }

    @Test
    fun aLevelWithFewerQuestionsThanItAsksComesRoundAgainAndEnds() {
        // Two questions a level for a level of five.
        for (level in listOf("lvl1", "lvl2", "lvl3")) {
            // Ids compare as strings, so only q001 and q002 keep status 1 in each level.
            for (q in db.collection("questions/$level/questions").get().result) if (q.id > "q002") q.reference.update("status", 0)
        }
        seated()
        val game = startLevel()
        val answers = db.collection("questions/${game.selectedLevel!!.docId}/questions").get().result.documents.associate { it["question"] to it["answer"].toString() }
        // Five answers drawn from two questions means the questions repeat, and the level still
        // completes.
        repeat(5) { game.type(answers.getValue(game.binding.txtQuestionHeader.text.toString())) }
        assertEquals(game.getString(R.string.category_completed), dialog().text(R.id.txt_warn_alert))
    }

    @Test
    fun extraTimeWhenTheTimerRunsOutCostsMoreEachTime() {
        seated()
        val game = startLevel()
        // After 11 s the question timer has run out, and the time-up dialog offers 10 seconds for
        // 10 SC.
        host.idle(11_000)
        var d = dialog()
        assertEquals("+10s = 10SC", d.text(R.id.txtWarnTop))
        click(d.findViewById(R.id.btnWarnTop)!!)
        assertEquals(290L, user("sc"))
        // The timer restarts at 10 and may already have ticked once.
        assertTrue(game.binding.txtQuestionTimer.text.toString().toInt() in 9..10)
        host.idle(10_000)
        d = dialog()
        // A second extra costs twice as much: +20 s for 20 SC, and 290 − 20 = 270.
        assertEquals("+20s = 20SC", d.text(R.id.txtWarnTop))
        click(d.findViewById(R.id.btnWarnTop)!!)
        assertEquals(270L, user("sc"))
    }

    @Test
    fun extraTimeWithoutEnoughScIsRefusedAndOkayEndsTheLevel() {
        // 5 SC is below the 10 SC price, so the extra-time button is hidden and only okay is
        // offered.
        seated(mapOf("sc" to 5))
        startLevel()
        host.idle(11_000)
        val d = dialog()
        assertEquals(View.GONE, d.findViewById<View>(R.id.btnWarnTop)!!.visibility)
        click(d.findViewById(R.id.btnWarnBottom)!!, 5000)
        assertEquals(5L, user("sc"))
        assertTrue(host.activity is HomeActivity)
        // Okay ends the level and returns to Home, where the shuffle can be used again, with no SC
        // taken.
        assertEquals(View.VISIBLE, fragment().binding!!.lytSuffleView.visibility)
    }

    @Test
    fun okayAtTimeUpEndsTheLevelAndWritesItsProgress() {
        seated()
        val game = startLevel()
        val level = game.selectedLevel!!
        val answer = db.collection("questions/${level.docId}/questions").get().result.documents
            .single { it["question"] == game.binding.txtQuestionHeader.text.toString() }["answer"].toString()
        // One question is answered before the timer is left to run out.
        game.type(answer)
        host.idle(20_000)
        val d = dialog()
        assertEquals(game.getString(R.string.okay), d.text(R.id.txtWarnBottom))
        click(d.findViewById(R.id.btnWarnBottom)!!, 5000)
        assertTrue(host.activity is HomeActivity)
        fragment()
        val index = game.intent.getIntExtra("selectedArrayIndex", -1)
        // The progress of the level that ended at time-up is written, at least the one answered
        // question.
        assertTrue((sprintUsers("s")[0]["levels"] as List<*>)[index] as Long >= 1)
        // No extra time was bought, so the SC balance is untouched.
        assertEquals(300L, user("sc"))
    }

    /** Home, then the sprint screen as the end of a level opens it: all five questions of level 1 answered. */
    private fun levelOneDone() {
        // Home is started as the game does when a level ends, with five answered at level index 0.
        home()
        host.activity.startActivity(Intent(host.activity, HomeActivity::class.java)
            .putExtra("isFromTimeSprint", true).putExtra("afterAnswered", 5).putExtra("selectedArrayIndex", 0))
        host.idle(4000)
    }

    /**
     * Dialogs still showing that have a Collect button.
     */
    private fun chests() = ShadowDialog.getShownDialogs().filter { it.isShowing && it.findViewById<View>(R.id.btnCollect) != null }

    @Test
    fun vipOpensTheStarChestForLevelOne() {
        // The membership expires one day (86 400 000 ms) from now, so the player counts as VIP.
        seated(mapOf("memberStatus" to mapOf("period" to "monthly", "expireDate" to Timestamp(Date(Date().time + 86_400_000)))))
        levelOneDone()
        val me = sprintUsers("s")[0]
        assertEquals(listOf(5L, 0L, 0L), me["levels"])
        // Finishing level one takes the player from 0 to 3 stars.
        assertEquals(3L, me["star"])
        host.idle(4000)
        val d = chests().single()
        assertEquals("25", d.text(R.id.txtChestSc))
        click(d.findViewById(R.id.btnCollect)!!, 5000)
        // Collecting adds the chest's 25 SC: 300 + 25; the jokers are unchanged.
        assertEquals(listOf(325L, 5L, 10L), listOf(user("sc"), user("word"), user("letter")))
        assertEquals(0, chests().size)
    }

    @Test
    fun vipFromFourToSevenOfEighteenStarsOpensBothChestsItCrosses() {
        // Level one adds 3 stars, taking the player from 4 to 7 of 18. That crosses a quarter
        // (4.5) and a third (6), so two chests open one after the other.
        seated(mapOf("memberStatus" to mapOf("period" to "monthly", "expireDate" to Timestamp(Date(Date().time + 86_400_000)))), star = 4)
        levelOneDone()
        host.idle(4000)
        val quarter = chests().single()
        // The quarter chest holds 1 word, 2 letters and 1 token, and no SC.
        assertEquals(listOf("1", "2", "1"), listOf(R.id.txtChestWord, R.id.txtChestLetter, R.id.txtChestToken).map { quarter.text(it) })
        assertEquals(View.GONE, quarter.findViewById<View>(R.id.lytChestSc)!!.visibility)
        click(quarter.findViewById(R.id.btnCollect)!!, 3000)
        val third = chests().single()
        assertEquals("50", third.text(R.id.txtChestSc))
        click(third.findViewById(R.id.btnCollect)!!, 5000)
        assertEquals(0, chests().size)
        // Both chests together: 300 + 50 SC, 5 + 1 words, 10 + 2 letters and 3 + 1 tokens.
        assertEquals(listOf(350L, 6L, 12L, 4L), listOf(user("sc"), user("word"), user("letter"), user("token")))
    }

    @Test
    fun vipOnlyChestStaysClosedForOthers() {
        seated()
        levelOneDone()
        // Stars are still written for a non-VIP player, but after 8 s no chest has opened and the
        // SC balance is unchanged.
        assertEquals(3L, sprintUsers("s")[0]["star"])
        host.idle(8000)
        assertEquals(0, chests().size)
        assertEquals(300L, user("sc"))
    }
}
