/*
 * Function object that, when invoked, calls the activity's getEndGame.
 */
package com.galnorel.sorucevap

class NewQuestionOnFinishEndGame (private val activity: TimeSprintGameActivity) :
    (() -> Unit) {
    override fun invoke() {
       activity.getEndGame()
    }




}
