/*
 * Places a signed, colored rated-game point label under the home animation once a layout pass has
 * happened, then launches the league animation in the view lifecycle scope.
 */
package com.galnorel.sorucevap.view.home

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.galnorel.sorucevap.R
import kotlinx.coroutines.launch

// Removes itself on the first layout pass, shows the rated-game point change
// next to the league view and then starts the league animation.
class HomeFragmentLayoutChangeListener(
    private val fragment: HomeFragment,
    private val pointChanges: Int,
    private val oldGroup: Int,
    private val afterLeagueId: Int,
    private val isChangedLeague: Boolean,
    private val myOrder: Int
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Removed first so later layout passes neither reposition the label nor restart the
        // animation.
        v.removeOnLayoutChangeListener(this)
        if (fragment.isAdded) {
            val b = fragment.binding
            // Horizontal centre of the league root in parent coordinates, used as the label's left
            // edge.
            val centerX = b.lytEndGameLeagueRoot.x + (b.lytEndGameLeagueRoot.width / 2)
            val txtRatedGamePoint: TextView = b.txtRatedGamePoint
            txtRatedGamePoint.text =
                if (pointChanges > 0) "+$pointChanges" else "$pointChanges"
            txtRatedGamePoint.setTextColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    if (pointChanges > 0) R.color.green else R.color.red
                )
            )
            txtRatedGamePoint.visibility = View.VISIBLE
            txtRatedGamePoint.x = centerX.toFloat()
            txtRatedGamePoint.y = b.lytHomeAnim.y + b.lytHomeAnim.height + 20f
            txtRatedGamePoint.bringToFront()
        }
        // The view check is needed because viewLifecycleOwner throws when the fragment has no
        // view.
        if (fragment.isAdded && fragment.view != null) fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.animateRatedGamePoint(
                oldGroup, afterLeagueId, isChangedLeague, myOrder, pointChanges
            )
        }
    }
}
