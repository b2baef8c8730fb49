/*
 * Function object that, when invoked, also calls the activity's getEndGame.
 */
package com.galnorel.sorucevap

class NewQuestionOnFinishEndGameAgain (private val activity: TimeSprintGameActivity) :
    (() -> Unit) {
    override fun invoke() {
       activity.getEndGame()
    }




}
