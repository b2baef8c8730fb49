/*
 * After one layout pass, this places the rated-point change and the VIP bonus label under the
 * end-game panel, then launches LeagueAnimationTask in the view lifecycle scope. The listener
 * removes itself first, so this runs once. Placing the labels needs the laid-out sizes of the
 * league root and the panel. The league values are only passed through to the task.
 */
package com.galnorel.sorucevap.view.endgame

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.util.mainUser
import kotlinx.coroutines.launch

class PointTextLayoutListener(
    private val fragment: EndGameFragment,
    private val pointChanges: Int,
    private val afterLeagueId: Int,
    private val isChangedLeague: Boolean,
    private val beforeLeagueId: Int,
    private val myOrder: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)

        if(fragment.isAdded) {
            // The horizontal centre of the league root becomes the left edge of both labels.
            val icX = fragment.binding.lytEndGameLeagueRoot.x + fragment.binding.lytEndGameLeagueRoot.width / 2
            fragment.binding.txtRatedGamePoint.apply {
                this.text = fragment.ratedPointText(pointChanges)
                this.setTextColor(
                    ContextCompat.getColor(
                        fragment.requireContext(),
                        if (pointChanges > 0) R.color.green else R.color.red
                    )
                )
                this.visibility = View.VISIBLE
                this.x = icX
                this.y = fragment.binding.lytEndgameAnim.y + fragment.binding.lytEndgameAnim.height + 20f
                this.bringToFront()
            }

            fragment.binding.lytRatedGameVipPoint.apply {
                // The VIP layout is only made visible for a gain; otherwise it keeps its current
                // visibility but is still moved.
                if (pointChanges > 0)
                    this.visibility = View.VISIBLE

                this.x = icX
                this.y = fragment.binding.lytEndgameAnim.y + fragment.binding.lytEndgameAnim.height + 20f
                this.bringToFront()
            }

            fragment.binding.txtRatedGameVipPoint.text = if (mainUser.memberStatus != null) {
                "+${12}"
            } else {
                "0 P"
            }
        }

        // The league animation starts regardless of the isAdded check above.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            LeagueAnimationTask(fragment, pointChanges, afterLeagueId, isChangedLeague, beforeLeagueId, myOrder).execute()
        }
    }
}
