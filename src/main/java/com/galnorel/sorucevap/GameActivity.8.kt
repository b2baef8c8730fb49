package com.galnorel.sorucevap

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.galnorel.sorucevap.databinding.ActivityGameBinding
import com.galnorel.sorucevap.model.AnswerModel
import com.galnorel.sorucevap.model.AnswerUserModel
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.model.GamePlayerModel
import com.galnorel.sorucevap.util.LoadingDialog
import com.galnorel.sorucevap.util.getSelectedLanguage
import com.galnorel.sorucevap.util.setAppLocale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameActivity : AppCompatActivity() {
    lateinit var binding: ActivityGameBinding

    private val db: FirebaseFirestore = Firebase.firestore
    private val gamePlayerList = ArrayList<GamePlayerModel>()
    private lateinit var loader: LoadingDialog

    private var gameId = String()
    var myGame: GameModel? = null

    var canUseQuickAnswer = true
    private var quickAnswerTimer: CountDownTimer? = null
    var canUseExtraLetter = true
    private var extraLetterTimer: CountDownTimer? = null
    private var letterPrice = 10
    private var wordPrice = 40

    private var isTutorial = false
    private var tutorialTimer: CountDownTimer? = null

    /**
     * Runs once per player whose uid is "bot". With botTrueAnswer false, time picks one of the 5,
     * 15, 25 or 35 branches, and any other value makes the bot skip. With botTrueAnswer true, the
     * bot sends the question's exact answer.
     */
    private fun botControls(time: Int, botTrueAnswer: Boolean) {
        val game = myGame
        if (game != null) {
            val question = game.question

            gamePlayerList.forEach {
                // Seconds the bot waits before its answer is sent, from 1 to 3.
                val rnd = (1..3).random()

                if (it.uid == "bot" && !botTrueAnswer) {
                    // Draws 1 to 49 pass, so about 49% of calls let the bot answer at all.
                    if ((1..100).random() < 50 && question != null) {
                        var answer = question.answer
                        if (answer != null) {

                            when (time) {
                                5 -> {
                                    // A draw of 1 to 54 leaves the answer whole, so the bot
                                    // answers correctly. Otherwise it either sends a shortened
                                    // answer or skips.
                                    if ((1..100).random() >= 55) {
                                        // A draw below 60 sends a one-letter-short answer. Any
                                        // other draw makes this bot skip the turn.
                                        if ((1..100).random() < 60) {
                                            // drop one letter so the bot answers wrong
                                            val rpStart = (1..answer.length - 1).random()
                                            // Indexing from 1 never removes the first letter:
                                            // "apple" with rpStart 2 becomes "aple". The range is
                                            // empty unless the answer has at least two characters.
                                            answer =
                                                answer.substring(0, rpStart) + answer.substring(
                                                    rpStart + 1
                                                )
                                        } else {
                                            return@forEach
                                        }
                                    }
                                }

                                15 -> {
                                    // Compared with time 5, the altered path is taken more often
                                    // (56% here, rising to 76% at 35). Once taken, it picks a
                                    // wrong answer less often (50%, then 40%, then 30%).
                                    if ((1..100).random() >= 45) {
                                        if ((1..100).random() < 50) {
                                            val rpStart = (1..answer.length - 1).random()
                                            answer =
                                                answer.substring(0, rpStart) + answer.substring(
                                                    rpStart + 1
                                                )

                                            // answer correctly after a short delay
                                            lifecycleScope.launch {
                                                // This value is passed as time but is ignored when
                                                // botTrueAnswer is true.
                                                val delaySeconds = (5..10).random()
                                                delay((delaySeconds * 1000).toLong())
                                                // The correct retry arrives 5 to 10 seconds later,
                                                // after the 1 to 3 second wrong answer has been
                                                // sent.
                                                botControls(delaySeconds, true)
                                            }
                                        } else {
                                            return@forEach
                                        }
                                    }
                                }

                                25 -> {
                                    if ((1..100).random() >= 35) {
                                        if ((1..100).random() < 40) {
                                            val rpStart = (1..answer.length - 1).random()
                                            answer =
                                                answer.substring(0, rpStart) + answer.substring(
                                                    rpStart + 1
                                                )

                                            lifecycleScope.launch {
                                                val delaySeconds = (5..10).random()
                                                delay((delaySeconds * 1000).toLong())
                                                botControls(delaySeconds, true)
                                            }
                                        } else {
                                            return@forEach
                                        }
                                    }
                                }

                                35 -> {
                                    if ((1..100).random() >= 25) {
                                        if ((1..100).random() < 30) {
                                            val rpStart = (1..answer.length - 1).random()
                                            answer =
                                                answer.substring(0, rpStart) + answer.substring(
                                                    rpStart + 1
                                                )

                                            lifecycleScope.launch {
                                                val delaySeconds = (5..10).random()
                                                delay((delaySeconds * 1000).toLong())
                                                botControls(delaySeconds, true)
                                            }
                                        } else {
                                            return@forEach
                                        }
                                    }
                                }

                                else -> {
                                    return@forEach
                                }
                            }

                            countDownBot(rnd, it.name, answer)
                        }
                    }
                } else if (it.uid == "bot" && botTrueAnswer && question != null) {
                    val answer = question.answer
                    if (answer != null && answer == myGame?.question?.answer) {
                        countDownBot(rnd, it.name, answer)
                    }
                }
            }
        }
    }

    private var countDownBot: CountDownTimer? = null
    /**
     * Only one bot answer can be pending at a time. Starting a new one cancels the previous timer,
     * so with several bots in one loop only the last call's answer is sent.
     */
    private fun countDownBot(answerAfterSeconds: Int, name: String, botAnswer: String) {
        if (countDownBot != null) countDownBot!!.cancel()
        countDownBot = null

        // Fires once after answerAfterSeconds. Ticks are unused.
        countDownBot = object : CountDownTimer((answerAfterSeconds * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                // Snapshot of every player's uid, point, answer count and VIP flag at the moment
                // of sending.
                val answerUserList = ArrayList<AnswerUserModel>()

                gamePlayerList.forEach {
                    answerUserList.add(
                        AnswerUserModel(
                            it.uid,
                            it.point,
                            it.answerCount,
                            it.isVip
                        )
                    )
                }

                val answerModel = AnswerModel()

                answerModel.createDate = getServerDateAsDate()
                answerModel.name = name
                answerModel.qCount = myGame!!.qCount
                answerModel.uid = "bot"
                answerModel.users = answerUserList
                answerModel.text = botAnswer

                val question = myGame?.question
                if (question != null) {
                    answerModel.correctAnswer = question.answer
                    answerModel.questionEndTime = question.endTime
                    answerModel.qPoint = question.point
                }

                // An empty answer is never written. document() with no id creates a new answer
                // document on each send.
                if (botAnswer != "") {
                    db.collection("games").document(gameId).collection("answers").document()
                        .set(answerModel, SetOptions.merge())
                        .addOnSuccessListener {

                        }
                }

                countDownBot!!.cancel()
            }
        }.start()
    }

    private fun createTutorialTimer() {
        tutorialTimer?.cancel()
        tutorialTimer = null

        // After 15 seconds the tutorial is recorded as seen under "tutorial" in "appData", then
        // shown.
        tutorialTimer = object : CountDownTimer(15000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                val prefs: SharedPreferences = this@GameActivity.getSharedPreferences("appData", 0)
                prefs.edit().putBoolean("tutorial", true).apply()
                isTutorial = true
                showTutorial()
            }
        }.start()
    }

    private fun createQuickAnswerTimer() {
        canUseQuickAnswer = false

        if (quickAnswerTimer != null) quickAnswerTimer!!.cancel()

        quickAnswerTimer = null

        // The cooldown in seconds equals the word price, so 40 gives 40 000 ms. The loaded game's
        // wordPrice overrides the default. The progress bar max is in milliseconds.
        var timerTime = wordPrice * 1000.toLong()

        myGame?.let {
            timerTime = it.wordPrice * 1000.toLong()
        }

        binding.progressQuickAnswer.max = timerTime.toInt()
        binding.progressQuickAnswer.visibility = View.VISIBLE

        quickAnswerTimer = QuickAnswerTimer(timerTime, this).start()
    }

    private fun createExtraLetterTimer() {
        canUseExtraLetter = false

        if (extraLetterTimer != null) extraLetterTimer!!.cancel()

        extraLetterTimer = null

        // Same scheme as the quick answer: a letter price of 10 gives a 10 000 ms cooldown.
        var timerTime = letterPrice * 1000.toLong()

        myGame?.let {
            timerTime = it.letterPrice * 1000.toLong()
        }

        binding.progressExtraLetter.max = timerTime.toInt()

        binding.progressExtraLetter.visibility = View.VISIBLE

        extraLetterTimer = ExtraLetterTimer(timerTime, this).start()
    }

    private fun showTutorial() {
        if (getSelectedLanguage(this) == "tr") {
            binding.imgTutorial.setImageResource(R.drawable.tutorial_tr)
        } else {
            binding.imgTutorial.setImageResource(R.drawable.tutorial_en)
        }

        binding.imgTutorial.visibility = View.VISIBLE
        binding.imgTutorial.bringToFront()
        // Tapping the image hides it.
        binding.imgTutorial.setOnClickListener {
            it.visibility = View.GONE
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        if (newBase != null) {
            // Wrapping the locale-adjusted context makes resources load in the selected language.
            super.attachBaseContext(ContextWrapper(setAppLocale(newBase)))
        } else {
            super.attachBaseContext(ContextWrapper(newBase))
        }
    }

    /**
     * loader must be initialized before the first call.
     */
    fun setGlobalLoaderMenu(status: Boolean) {
        if (status) {
            loader.show()
            return
        }

        loader.dismiss()
    }
}
