/*
 * Quits the current game of a GameActivity as a zero-argument function object. For a rated game it
 * opens a warning dialog, and only the first lambda of that dialog calls quitGameAct. The second
 * lambda does nothing, so the game stays open. Other game types call quitGameAct at once, with the
 * game's id and user count.
 */
package com.galnorel.sorucevap

import com.galnorel.sorucevap.util.selectableWarnDialog

internal class GameQuitCheck(private val activity: GameActivity) : () -> Unit? {
    // Rated games (type 2) ask for confirmation before quitting; yields null when no game is set
    override fun invoke(): Unit? =
        activity.myGame?.let { game ->
            if (game.type == 2) {
                // The false argument and the "quit" tag go to selectableWarnDialog as they stand.
                selectableWarnDialog(
                    activity,
                    activity.getString(R.string.warn_quit_rated),
                    "quit",
                    activity.getString(R.string.quit),
                    activity.getString(R.string.cancel),
                    false,
                    { activity.quitGameAct(game.id, game.userCount) },
                    {}
                )
            } else {
                activity.quitGameAct(game.id, game.userCount)
            }
        }
}
