/*
 * Waits 400 ms, then slides the rated-game point text over 500 ms to 40 px above the bottom edge
 * of the end-game animation layout. When the slide ends, a LeagueAnimationRunnable built from the
 * same constructor values continues the sequence. If the text has not been laid out yet or has a
 * pending layout, the slide waits for its next layout pass, because the target y depends on
 * measured positions.
 */
package com.galnorel.sorucevap.view.endgame

import android.view.View
import androidx.core.view.ViewCompat
import kotlinx.coroutines.delay

internal class LeagueAnimationTask(
    private val fragment: EndGameFragment,
    private val pointChanges: Int,
    private val afterLeagueId: Int,
    private val isChangedLeague: Boolean,
    private val beforeLeagueId: Int,
    private val myOrder: Int
) {
    suspend fun execute() {
        delay(400)
        // The fragment may have been detached during the delay, and then the binding is not
        // touched.
        if (!fragment.isAdded) return
        if (ViewCompat.isLaidOut(fragment.binding.txtRatedGamePoint) && !fragment.binding.txtRatedGamePoint.isLayoutRequested) {
            fragment.binding.txtRatedGamePoint.animate()
                .y(fragment.binding.lytEndgameAnim.y + fragment.binding.lytEndgameAnim.height - 40f)
                .setDuration(500)
                .withEndAction(
                    LeagueAnimationRunnable(
                        fragment, pointChanges, afterLeagueId, isChangedLeague, beforeLeagueId, myOrder
                    )
                )
                .start()
        } else {
            fragment.binding.txtRatedGamePoint.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the slide runs once, not on every later layout change.
                    v.removeOnLayoutChangeListener(this)
                    fragment.binding.txtRatedGamePoint.animate()
                        .y(fragment.binding.lytEndgameAnim.y + fragment.binding.lytEndgameAnim.height - 40f)
                        .setDuration(500)
                        .withEndAction(
                            LeagueAnimationRunnable(
                                fragment, pointChanges, afterLeagueId, isChangedLeague, beforeLeagueId, myOrder
                            )
                        )
                        .start()
                }
            })
        }
    }
}
