package com.galnorel.sorucevap

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.core.view.updateLayoutParams
import com.galnorel.sorucevap.databinding.ActivityGameBinding
import com.galnorel.sorucevap.game.LetterAdapter
import com.galnorel.sorucevap.model.GameModel
import com.galnorel.sorucevap.model.LetterModel
import com.galnorel.sorucevap.util.openKeyboard
import com.galnorel.sorucevap.util.upAnimation

class GameActivity : AppCompatActivity() {
    lateinit var binding: ActivityGameBinding

    var myGame: GameModel? = null
    private var letterData = ArrayList<LetterModel>()
    private var letterAdapter = LetterAdapter(letterData)
    private var canUseJokers = false

    private var countDownQuestion: CountDownTimer? = null
    private var countDownTimer: CountDownTimer? = null
    private var timerEndTime = 0.0
    /**
     * This default is replaced whenever a question with an end time arrives.
     */
    private var totalTime = 1L * 20000

    private fun setNewQuestion(game: GameModel) {

        val question = game.question ?: return

        binding.imgGift.visibility = if (question.gift.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (binding.imgGift.visibility == View.VISIBLE) {
            binding.imgGift.upAnimation(5f, 400)
        }

        // Opened letters are collected by value before the list is cleared. Any letter of the new
        // answer that matches one opened in the previous answer starts opened, whatever its
        // position.
        val openedIndex = arrayListOf<String>()

        letterData.forEach {
            if (it.isOpened) {
                openedIndex.add(it.letter)
            }
        }

        letterData.clear()

        question.answer.forEachIndexed { index, c ->
            letterData.add(
                LetterModel(
                    index,
                    c.toString(),
                    openedIndex.contains(c.toString())
                )
            )
        }

        // INVISIBLE rather than GONE keeps the row's space, so the layout chain below still has a
        // height to measure.
        if (letterData.size == 0) {
            binding.lytLetterRw.visibility = View.INVISIBLE
        } else {
            binding.lytLetterRw.visibility = View.VISIBLE
        }

        letterAdapter.isOpenedAll(false)
        letterAdapter.updateData(letterData)

        canUseJokers = true

        if (question.question != "") {
            binding.txtQuestionHeader.text = question.question
        } else {
            binding.txtQuestionHeader.text = getString(R.string.new_question_preparing)
        }

        // Stack the timer and the letters below the question, then size the header to fit them
        binding.gameQuestionHeader.doOnLayout {
            binding.lytQuestionBottom.doOnLayout {
                // The timer sits 30% of the way into the bottom block, pushed further down by the
                // height of the scores list.
                binding.lytTimer.y =
                    (binding.lytQuestionBottom.y + (binding.lytQuestionBottom.height * 0.3) + (binding.playerScoresRw.height)).toFloat()
                binding.lytTimer.doOnLayout {
                    binding.lytLetterRw.y = binding.lytTimer.y + binding.lytTimer.height
                    binding.lytLetterRw.doOnLayout {
                        binding.gameTopHeader.updateLayoutParams {
                            height = (binding.lytLetterRw.y + binding.lytLetterRw.height).toInt()
                        }
                    }
                }
            }
        }

        binding.txtQuestionCount.text = "${game.qCount}/${game.totalQuestionCount}"

        binding.txtPointCount.text = "${question.point} ${getString(R.string.point)}"

        // With no end time, no countdown starts; only the keyboard and letter row are brought up.
        if (question.endTime > 0) {
            timerEndTime = question.endTime.toDouble() / 1000.0
            // timerEndTime is in seconds, so the remaining time is scaled back to milliseconds and
            // one second is held back. For example, endTime 1000030000 with a server time of
            // 1000000.0 gives 30000 ms, minus 1000, so 29000 ms.
            totalTime = (((timerEndTime - getServerDate()) * 1000).toLong()) - 1000
            // If less than one second is left, or the end has passed, the countdown is skipped.
            if (totalTime > 0L) {
                // Both earlier timers are stopped first so that two countdowns never write to the
                // same views.
                countDownTimer?.cancel()
                countDownTimer = null

                countDownQuestion?.cancel()
                countDownQuestion = null

                binding.pbTimerRect.progress = 0f
                binding.txtQuestionTimer.text = "0"

                openKeyboard()
                binding.lytLetterRw.bringToFront()

                countDownQuestion = object : CountDownTimer(totalTime, 100) {

                    var beforeSecond = 0
                    var afterSecond = 0

                    override fun onTick(millisUntilFinished: Long) {

                        // This is the fraction of time elapsed, from 0 to 1. With totalTime 29000
                        // and 14500 ms left it is 0.5.
                        val timerPercent =
                            (totalTime - millisUntilFinished * 1f) / totalTime

                        if (timerPercent in 0f..1f) {
                            binding.pbTimerRect.progress = timerPercent

                            // Labels and colours are updated only while server time is still
                            // before the end time.
                            if (timerEndTime - getServerDate().toInt() > 0) {

                                if (((timerPercent * 255).toInt() <= 255)) {
                                    // The tint ramps from green (0,255,0) to yellow at the halfway
                                    // point, then to red. At 0.25 it is rgb(127,255,0); at 0.75 it
                                    // is rgb(255,127,0).
                                    if (timerPercent <= 0.5f) {
                                        binding.lytTimerBackGround.background.setTint(
                                            Color.rgb(
                                                (timerPercent * 2 * 255).toInt(), 255, 0
                                            )
                                        )
                                    } else {
                                        binding.lytTimerBackGround.background.setTint(
                                            Color.rgb(
                                                255,
                                                255 - ((timerPercent - 0.5f) * 2 * 255).toInt(),
                                                0
                                            )
                                        )
                                    }
                                }
                                // Keeping the previous and current whole second lets the block
                                // below run once per second rather than on every 100 ms tick.
                                beforeSecond = afterSecond
                                afterSecond = (timerEndTime - getServerDate()).toInt()
                                // One is added so the counter still shows 1 during the final
                                // partial second.
                                binding.txtQuestionTimer.text = (afterSecond + 1).toString()
                            }
                        } else if (timerPercent < 0) {
                            // A negative fraction finishes the question at once, without waiting
                            // for the timer.
                            onFinish()
                        }

                        // Both values start at 0, so nothing happens here until the first second
                        // change. An empty answer skips it entirely.
                        if (beforeSecond != afterSecond && letterData.size > 0) {

                            // The second is read back from the shown text, which makes it the same
                            // value the player sees.
                            val timerTime = binding.txtQuestionTimer.text.toString().toInt()

                            // botControls runs once per second, and only for games of type 2.
                            if (myGame != null && myGame!!.type == 2) {
                                botControls(timerTime)
                            }

                            if (timerTime >= 1) {
                                // At these seconds a random hidden letter is revealed and the shown point drops
                                when (timerTime) {
                                    5, 15, 25, 35 -> {
                                        val list = letterData.filter { m ->
                                            m.isOpened == false && m.letter != " "
                                        }

                                        // A letter is revealed only while at least two hidden
                                        // non-space letters remain, so the timer never uncovers
                                        // the last one.
                                        if (list.isNotEmpty() && list.size != 1) {

                                            val randomLetter = list.random()
                                            val index = randomLetter.index

                                            randomLetter.isOpened = true
                                            // The index comes from forEachIndexed when the list is
                                            // built, so it equals the item's position in
                                            // letterData.
                                            letterData[index] = randomLetter
                                            letterAdapter.openedAnim(index, letterData)

                                            if (myGame != null) {
                                                val qModel = myGame!!.question

                                                if (qModel != null) {
                                                    // Only the shown point text drops. qModel.point
                                                    // itself is left unchanged. The drop at 15 and 5
                                                    // grows with qCount.
                                                    when (timerTime) {
                                                        35 -> {
                                                            binding.txtPointCount.text =
                                                                "${qModel.point - 1} ${getString(R.string.point)}"
                                                        }

                                                        25 -> {
                                                            binding.txtPointCount.text =
                                                                "${qModel.point - 2} ${getString(R.string.point)}"
                                                        }

                                                        15 -> {
                                                            if (myGame!!.qCount == 1) {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 1} ${getString(R.string.point)}"
                                                            } else if (myGame!!.qCount == 2) {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 2} ${getString(R.string.point)}"
                                                            } else {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 3} ${getString(R.string.point)}"
                                                            }
                                                        }

                                                        5 -> {
                                                            if (myGame!!.qCount == 1) {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 2} ${getString(R.string.point)}"
                                                            } else if (myGame!!.qCount == 2) {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 3} ${getString(R.string.point)}"
                                                            } else {
                                                                binding.txtPointCount.text =
                                                                    "${qModel.point - 4} ${getString(R.string.point)}"
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                // At 0 the shown point gets the same final deduction as at 5
                                // seconds.
                                if (myGame != null) {
                                    val qModel = myGame!!.question

                                    if (qModel != null) {
                                        if (myGame!!.qCount == 1) {
                                            binding.txtPointCount.text =
                                                "${qModel.point - 2} ${getString(R.string.point)}"
                                        } else if (myGame!!.qCount == 2) {
                                            binding.txtPointCount.text =
                                                "${qModel.point - 3} ${getString(R.string.point)}"
                                        } else {
                                            binding.txtPointCount.text =
                                                "${qModel.point - 4} ${getString(R.string.point)}"
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onFinish() {
                        // Cancelling here also stops further ticks when onFinish is called from
                        // onTick.
                        countDownQuestion?.cancel()
                        binding.pbTimerRect.progress = 1f
                        binding.txtQuestionTimer.text = "0"

                        // At time-out every letter is revealed and jokers are disabled until the
                        // next question sets canUseJokers again.
                        letterData.forEach {
                            it.isOpened = true
                        }

                        canUseJokers = false

                        letterAdapter.isOpenedAll(true)
                        letterAdapter.updateData(letterData)

                        openKeyboard()
                        binding.lytLetterRw.bringToFront()
                    }
                }.start()
            } else {
                openKeyboard()
                binding.lytLetterRw.bringToFront()
            }
        }
    }

}
