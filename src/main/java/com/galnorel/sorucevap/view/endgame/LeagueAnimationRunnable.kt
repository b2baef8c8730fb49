package com.galnorel.sorucevap.view.endgame

import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.galnorel.sorucevap.util.mainUser
import kotlinx.coroutines.launch

/**
 * Runs when the rated-game point text finishes sliding. It hides that text, slides the VIP point
 * layout only when points were gained, updates the league card, then starts showWatchButtons.
 */
internal class LeagueAnimationRunnable(
    private val fragment: EndGameFragment,
    private val pointChanges: Int,
    private val afterLeagueId: Int,
    private val isChangedLeague: Boolean,
    private val beforeLeagueId: Int,
    private val myOrder: Int
) : Runnable {
    override fun run() {
        if (!fragment.isAdded || fragment.view == null) return
        fragment.binding.txtRatedGamePoint.visibility = View.GONE
        if (pointChanges > 0) {
            // y and height are only real after a finished layout pass; otherwise the animation
            // waits for the next layout.
            if (ViewCompat.isLaidOut(fragment.binding.lytRatedGameVipPoint) && !fragment.binding.lytRatedGameVipPoint.isLayoutRequested) {
                fragment.binding.lytRatedGameVipPoint.animate()
                    .y(fragment.binding.lytEndgameAnim.y + fragment.binding.lytEndgameAnim.height - 40f)
                    .setDuration(500)
                    .withEndAction {
                        if (fragment.isAdded) fragment.binding.lytRatedGameVipPoint.visibility =
                            View.GONE
                    }
                    .start()
            } else {
                // Animate once the view has been laid out
                fragment.binding.lytRatedGameVipPoint.addOnLayoutChangeListener(object :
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
                        // Removed first so the slide starts only once, even if layout changes
                        // again.
                        v.removeOnLayoutChangeListener(this)
                        if (fragment.isAdded) fragment.binding.lytRatedGameVipPoint.animate()
                            .y(fragment.binding.lytEndgameAnim.y + fragment.binding.lytEndgameAnim.height - 40f)
                            .setDuration(500).withEndAction {
                                if (fragment.isAdded) fragment.binding.lytRatedGameVipPoint.visibility =
                                    View.GONE
                            }.start()
                    }
                })
            }
        }
        fragment.setLeagueCard(mainUser.group, afterLeagueId, mainUser.leaguePoint, isChangedLeague)
        if (isChangedLeague) {
            // Set only when the league changed; otherwise isLeagueRaised keeps its previous value.
            // League 1 is the top one, so a raise lowers the number.
            if (afterLeagueId < beforeLeagueId) fragment.isLeagueRaised = true
            else fragment.isLeagueRaised = false
        }

        // Tied to the view lifecycle, so showWatchButtons is cancelled if the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            showWatchButtons(
                fragment,
                myOrder, pointChanges
            )
        }
    }
}
