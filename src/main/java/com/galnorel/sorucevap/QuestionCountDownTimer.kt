/*
 * Runs a per-question countdown for a TimeSprintGameActivity that ticks every 100 ms. Each tick
 * fills the timer bar and tints its background from green through yellow to red. It also shows the
 * remaining whole seconds plus one, and once per second change it plays a sound near the end and
 * may reveal one hidden letter. On finish it opens every letter and disables jokers. It then shows
 * a dialog whose continue action exists only when mainUser.sc is at least rePlayIndex times ten.
 */
package com.galnorel.sorucevap

import android.graphics.Color
import android.os.CountDownTimer

import com.galnorel.sorucevap.model.LetterModel
import com.galnorel.sorucevap.util.mainUser
import com.galnorel.sorucevap.util.returnByLanguage
import com.galnorel.sorucevap.util.selectableWarnDialog

class QuestionCountDownTimer(private val finishSecondMil: Long,private val activity: TimeSprintGameActivity) : CountDownTimer(finishSecondMil,100) {
     /**
      * Second values from the previous and the current tick; they differ only on the tick where
      * the whole second changes, so sounds and reveals fire once per second.
      */
     var beforeSecond :Int =0
     var afterSecond  :Int =0

    override fun onFinish() {
        activity.countDownQuestion?.cancel()
        activity.binding.pbTimerRect.setProgress(1f)
        activity.binding.txtQuestionTimer.text = "0"
        for (letterData in activity.letterData) {
            letterData.isOpened = true
        }
        activity.canUseJokers = false
        activity.letterAdapter.isOpenedAll(true)
        activity.letterAdapter.updateData(activity.letterData)

        val selectedLevel = activity.selectedLevel
        // Questions still needed, for example 20 for the level minus 7 answered gives 13; this is
        // null when no level is selected.
        val remainingCount = selectedLevel?.let { it.questionCount - activity.answeredQuestionA.size }
        val gamerOverText = returnByLanguage(activity, "Malesef süre bitti. Bu kategoriyi tamamlamak için $remainingCount soru daha cevaplamalısın.", "Unfortunately the time is up. You must answer $remainingCount more questions to complete this category.")

        // With rePlayIndex 2 the user needs at least 20 sc, and the label reads "+20s = 20SC".
        if (mainUser.sc >= activity.rePlayIndex * 10) {
            selectableWarnDialog(
                activity,
                gamerOverText,
                "game_over1",
                "+${activity.rePlayIndex * 10}s = ${activity.rePlayIndex * 10}SC",
                activity.getString(R.string.okay),
                true,
                NewQuestionOnFinishContinue(activity),
                NewQuestionOnFinishEndGame(activity)
            )
        } else {
            // Without enough sc the continue action is an empty lambda.
            selectableWarnDialog(
                activity,
                gamerOverText,
                "game_over2",
                "+${activity.rePlayIndex * 10}s = ${activity.rePlayIndex * 10}SC",
                activity.getString(R.string.okay),
                true,
                {
                },
                NewQuestionOnFinishEndGameAgain(activity)
            )
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // Fraction of time elapsed, for example (30000 - 12000) / 30000 = 0.6.
        var longFloor : Float = ((finishSecondMil - (1f * millisUntilFinished)) / finishSecondMil)
        if (longFloor in 0f..1f){
            activity.binding.pbTimerRect.setProgress(longFloor)
            if ((255*(longFloor)).toInt() <= 255){
                if (longFloor <= 0.5f){
                    // First half ramps red up: at 0.25 this gives rgb(127, 255, 0).
                    activity.binding.lytTimerBackGround.background.setTint(Color.rgb((255 * 2 * (longFloor)).toInt(),255,0))
                }else{
                    // Second half ramps green down: at 0.75 this gives rgb(255, 128, 0).
                    activity.binding.lytTimerBackGround.background.setTint(Color.rgb(255,255-((255*2*(longFloor-0.5f)).toInt()),0))
                }
            }
            beforeSecond = afterSecond
            activity.second =  (millisUntilFinished / 1000).toInt()
            // The display is one above the floored seconds, so 2500 ms left shows "3".
            activity.binding.txtQuestionTimer.text =(activity.second + 1).toString()
            afterSecond = activity.second

        }else if (longFloor < 0f){
            // A negative fraction occurs only if millisUntilFinished exceeds finishSecondMil.
            onFinish()
        }
        if (beforeSecond != afterSecond){
            // "tiz" plays once under one second remains; "tok" plays when afterSecond is 1 or 2.
            if (afterSecond <= 0){


                activity.playSound("tiz")

            }else if (afterSecond < 3){

                activity.playSound("tok")

            }
            if (activity.letterData.size > 0){
                // Reads the displayed value, that is second + 1.
                val n2 = activity.binding.txtQuestionTimer.text.toString().toInt()
                if (n2 >= 1){
                    if (n2 == 5 || n2 == 15 || n2 == 25 || n2 == 35){
                        val unOpenedLetters = arrayListOf<LetterModel>()
                        for (letterData in activity.letterData) {
                            if (!letterData.isOpened){
                                if (letterData.letter != " "){
                                    unOpenedLetters.add(letterData)
                                }
                            }
                        }
                        // At least two candidates are required, so the timer never reveals the
                        // last hidden non-space letter.
                        if (unOpenedLetters.isNotEmpty() && unOpenedLetters.size != 1){
                            val sltLetter = unOpenedLetters.random()
                            val oldIndex = sltLetter.index
                            sltLetter.isOpened = true
                            // Writes back at the letter's own index, which must match its position
                            // in letterData.
                            activity.letterData[oldIndex] = sltLetter
                            activity.letterAdapter.openedAnim(oldIndex,activity.letterData)
                        }
                    }
                }
            }

        }
    }

}
