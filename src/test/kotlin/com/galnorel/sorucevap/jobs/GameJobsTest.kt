/*
 * Drives whole training games through the real app under Robolectric: each test signs a player up,
 * opens a game from Home and the Play menu, acts on the game screen, and then checks both the
 * widgets and the Firestore documents the game wrote. A fresh class instance is built for every
 * test, so the init block sets the clock and the two-question limit again each time. `training` is
 * the entry point of every test: it stores the player's uid, which `point` and the document paths
 * later read. `finishedTraining` extends it by answering both questions and clearing the result
 * card, so the end-screen tests start from a finished game.
 */
package com.galnorel.sorucevap.jobs

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.galnorel.sorucevap.AppHost
import com.galnorel.sorucevap.GameActivity
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.view.endgame.EndGameFragment
import com.galnorel.sorucevap.view.play.PlayFragment
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Date
import com.google.firebase.Timestamp

@RunWith(RobolectricTestRunner::class)
class GameJobsTest {
    private val host = AppHost()
    private val db = FirebaseFirestore.getInstance()
    private lateinit var uid: String

    init {
        // Frames every 16 ms of app time, as on a device: the screens' endless animations then
        // move with the looper's clock instead of running ahead of it.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Paused, the choreographer only issues frames as the looper's clock is advanced by the
        // idle calls, so every wait below is measured in app time.
        ShadowChoreographer.setPaused(true)
        // Two questions a game keep the games short.
        db.collection("general").document("0").update("totalQuestionCount", 2)
    }

    private fun doc(path: String) = host.doc(path)

    private fun num(path: String, field: String) = host.num(path, field)

    /**
     * Throws a ClassCastException unless Home is the current activity and its menu frame holds the
     * Play screen, so it may only be called while the menu is showing.
     */
    private fun play() = (host.activity as HomeActivity).supportFragmentManager.findFragmentById(R.id.menuFrameLayout) as PlayFragment

    /** Signs up, launches the app, taps Home's training tile and then Play. */
    private fun training(profile: Map<String, Any?> = emptyMap()): GameActivity {
        // Kept in a field because `point` and the assertions build their document paths from it.
        uid = host.signedUp(profile = profile)
        host.launch().idle(2000)
        host.tap(host.activity.findViewById<android.view.View>(R.id.lytPlayExercise)!!)
        host.idle(2000)
        host.tap(play().binding.btnPlayMenu)
        // The long wait lets the game document be created and the first question be bound before
        // the test casts the current activity to GameActivity.
        host.idle(6000)
        return host.activity as GameActivity
    }

    /**
     * Sends the text through the answer field and then idles, so the game's write and its listener
     * settle before the test reads any state.
     */
    private fun GameActivity.answer(text: String) {
        host.send(binding.edtMyAnswer, text)
        host.idle(500)
    }

    /** The answer's cells as the letter row binds them ("-" for a closed letter). */
    @Suppress("UNCHECKED_CAST")
    private fun GameActivity.letters(): String {
        // Each position gets a new holder, built with view type 0 and then bound, so every cell is
        // read even if the row has never been laid out on screen.
        val adapter = binding.letterRw.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).joinToString("") {
            val holder = adapter.createViewHolder(binding.letterRw, 0)
            adapter.bindViewHolder(holder, it)
            holder.itemView.findViewById<TextView>(R.id.txtLetter)!!.text
        }
    }

    /**
     * The player's score lives in the game's users subcollection, not on the game document.
     */
    private fun point(game: GameActivity) = num("games/${game.myGame!!.id}/users/$uid", "point")

    @Test
    fun trainingGameStartsAndShowsItsFirstQuestion() {
        val game = training()
        val model = game.myGame!!
        assertEquals(0, model.type)
        assertEquals("playing", model.status)
        assertEquals(model.id, doc("users/$uid").getString("playing"))
        assertEquals(model.question!!.question, game.binding.txtQuestionHeader.text.toString())
        assertEquals("1/2", game.binding.txtQuestionCount.text.toString())
    }

    @Test
    fun aWrongAnswerScoresNothingARightOneOpensTheWordAndScores() {
        val game = training()
        val answer = game.myGame!!.question!!.answer
        game.answer("YANLIS")
        // Answers are ranked by their time: the next one comes a second later.
        host.idle(1000)
        assertEquals(0L, point(game))
        assertEquals("playing", game.myGame!!.status)
        assertTrue(game.letters().all { it == '-' })
        // What the letter row shows when the round is declared answered.
        var shown = ""
        // The empty-string guard keeps only the first snapshot with status answered, because later
        // updates may bind the row again for the next question.
        val watch = db.collection("games").document(game.myGame!!.id).addSnapshotListener { d, _ ->
            if (d?.getString("status") == "answered" && shown == "") shown = game.letters()
        }
        game.answer(answer)
        watch.remove()
        assertEquals(answer, shown)
        assertEquals(5L, point(game))
        assertEquals("answered", game.myGame!!.status)
        // Two rows: the wrong answer and the right one, which stay listed after the round ends.
        assertEquals(2, game.binding.answerRw.adapter!!.itemCount)
    }

    @Test
    fun jokersOpenALetterOrAnswerAndAreSpent() {
        // One question, each of whose letters comes twice.
        for (level in db.collection("questions").get().result) {
            for (q in level.reference.collection("questions").get().result) q.reference.update("status", 0)
        }
        // With every other question switched off, this one is the only candidate. BABA has four
        // cells and two distinct letters.
        db.collection("questions/lvl1/questions").document("q001").update("status", 1, "answer", "BABA")
        val game = training()
        val answer = game.myGame!!.question!!.answer
        host.tap(game.binding.imgLetterJoker)
        host.idle(100)
        // For BABA, opening one letter leaves 4 - 1 = 3 closed cells. This shows the joker opens a
        // single cell, not every occurrence of a repeated letter.
        assertEquals(answer.length - 1, game.letters().count { it == '-' })
        // Any later write to the game opens no other letter.
        db.collection("games").document(game.myGame!!.id).update("touched", true)
        host.idle(100)
        assertEquals(answer.length - 1, game.letters().count { it == '-' })
        // After the single letter joker, the user document's letter counter reads 9. After the
        // word joker below, the word counter reads 4.
        assertEquals(9L, num("users/$uid", "letter"))
        host.tap(game.binding.imgWordJoker)
        host.idle(500)
        assertEquals(4L, num("users/$uid", "word"))
        assertEquals(5L, point(game))
        val answers = db.collection("games").document(game.myGame!!.id).collection("answers").get().result
        // The word joker submits the full answer as exactly one answer document and scores the
        // same 5 points as typing it.
        assertEquals(listOf(answer), answers.documents.map { it.getString("text") })
    }

    /** A VIP player's finished game: a non-VIP one first sees an interstitial, whose stand-in is
     *  dismissed before the ranking is read, and then no ranking. */
    private fun finishedTraining(): EndGameFragment {
        // The membership expires a day (86,400,000 ms) after now, so the player counts as VIP for
        // the whole game.
        val game = training(mapOf("memberStatus" to mapOf("period" to "monthly", "expireDate" to Timestamp(Date(System.currentTimeMillis() + 86_400_000)))))
        // Each question is answered correctly, and the 6-second wait lets the game move to the
        // next question and, after the second one, to over.
        repeat(2) { game.answer(game.myGame!!.question!!.answer); host.idle(6000) }
        assertEquals("over", game.myGame!!.status)
        // The result card, then the end screen.
        host.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        host.idle(5000)
        return game.supportFragmentManager.fragments.filterIsInstance<EndGameFragment>().single()
    }

    @Test
    fun gameEndsWithTheRankingThenPlayAgain() {
        val end = finishedTraining()
        assertEquals("ayse", end.binding.lytWinnerCard.txtWinnerName.text.toString())
        // Two right answers at 5 points each give the winner card's 10.
        assertEquals("10 P", end.binding.lytWinnerCard.txtWinnerPoint.text.toString())
        host.tap(end.binding.btnRematch)
        host.idle(2000)
        assertEquals(listOf("PlayFragment"), host.fragments())
        host.tap(play().binding.btnPlayMenu)
        host.idle(6000)
        // The rematch starts a second training game, so two type-0 game documents exist.
        assertEquals(2, db.collection("games").whereEqualTo("type", 0).get().result.documents.size)
        assertTrue(host.activity is GameActivity)
    }

    @Test
    fun shareScoreRateTheAppAndBackToTheMenu() {
        // Setting the stored play count to 4 makes this finished game the one that triggers the
        // review prompt.
        RuntimeEnvironment.getApplication().getSharedPreferences("appData", 0).edit().putInt("played", 4).commit()
        val end = finishedTraining()
        // Every 5th game asks for a review: voting opens the store page.
        host.tap((ShadowDialog.getLatestDialog() as android.app.Dialog).findViewById(R.id.btnWarnTop)!!)
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("appData", 0).getBoolean("review", false))
        assertEquals("android.intent.action.VIEW", host.outside.last().action)
        host.tap(end.binding.btnShare)
        // The shared text carries the final score in Turkish.
        assertTrue(host.sharedText().contains("10 puan"))
        host.tap(end.binding.btnBackMain)
        host.idle(2000)
        assertEquals(listOf("HomeFragment"), host.fragments())
    }

    @Test
    fun quittingARunningGameMarksMeOutAndEndsIt() {
        val game = training()
        host.tap(game.binding.btnQuitGame).idle(100)
        host.tap((ShadowDialog.getLatestDialog() as android.app.Dialog).findViewById(R.id.btnWarnTop)!!)
        host.idle(3000)
        val id = game.myGame!!.id
        // A point of -1 is how the game records that this player quit. Clearing the playing field
        // frees the user for a new game.
        assertEquals(-1L, num("games/$id/users/$uid", "point"))
        assertEquals("", doc("users/$uid").getString("playing"))
        assertEquals("over", doc("games/$id").getString("status"))
        assertTrue(game.supportFragmentManager.fragments.any { it is EndGameFragment })
    }
}
