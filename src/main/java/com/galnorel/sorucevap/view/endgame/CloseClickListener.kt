/*
 * Handles the close button on the end-game screen. It hides both buttons, recolours the icon and
 * slides the animated panel up under the header over 500 ms, then hands off to
 * AnimationCompleteRunnable. Meanwhile the fade layer fades out and the panel background turns
 * white.
 */
package com.galnorel.sorucevap.view.endgame

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.galnorel.sorucevap.R

class CloseClickListener(private val fragment: EndGameFragment): View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.binding.btnEndGameClose.visibility = View.GONE
        fragment.binding.btnEndGameWatch.visibility = View.GONE
        fragment.binding.imgEndGameSc.imageTintList =
            ContextCompat.getColorStateList(fragment.requireContext(), R.color.color_mat_blue)
        // The target y is the header's height plus 20, so the panel settles just beneath the
        // header.
        val animator =
            fragment.binding.lytEndgameAnim
                .animate()
                .y(fragment.binding.txtEndGameHeader.height + 20f)
                .setDuration(500)

        animator.withEndAction(
            AnimationCompleteRunnable(fragment)
        )

        animator.start()

        val alphaAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            interpolator = DecelerateInterpolator()
            duration = 500
        }

        // Passing false means the set does not share an interpolator, so the alpha animation keeps
        // its own decelerate curve.
        val animationSet = AnimationSet(false).apply {
            addAnimation(alphaAnimation)
        }

        fragment.binding.lytFadeAnim.setAnimation(animationSet)
        fragment.binding.lytEndgameAnim.backgroundTintList =
            ContextCompat.getColorStateList(fragment.requireContext(), R.color.white)
    }

}
