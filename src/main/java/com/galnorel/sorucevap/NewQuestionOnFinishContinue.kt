/*
 * Function object that, when invoked, calls the activity's continueGame.
 */
package com.galnorel.sorucevap

class NewQuestionOnFinishContinue(private val activity: TimeSprintGameActivity) :
    (() -> Unit) {
    override fun invoke() {
        activity.continueGame()
    }




}
