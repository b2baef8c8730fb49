/*
 * Invocable callback that ends the game through activity.getEndGame().
 */
package com.galnorel.sorucevap

class EndGameAction(private val activity: TimeSprintGameActivity) : () -> Unit {

        override fun invoke() {
            activity.getEndGame()
        }
}
