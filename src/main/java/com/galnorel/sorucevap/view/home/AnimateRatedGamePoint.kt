/*
 * Once the suspended one-second pause ends, slides the rated-game point text down to the bottom
 * edge of lytHomeAnim, hides it and refreshes the league card. After another 1.7 seconds it
 * reveals the end-game close and watch buttons. If the text view has not been laid out yet, the
 * same sequence waits for its first layout change through a one-shot listener, so the target
 * position is computed from measured views. The close button slides the panel off-screen and fades
 * lytFadeAnim, while the watch button requests a rewarded advert whose point value depends on the
 * player's order. The fragment flag isEarnedAgain is read and reset here.
 */
package com.galnorel.sorucevap.view.home

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.galnorel.sorucevap.R
import com.galnorel.sorucevap.util.mainUser
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Only setLeagueCard receives oldGroup, afterLeagueId and isChangedLeague, while myOrder and
 * pointChanges are used only by the watch button. Being suspend, it runs in the caller's coroutine
 * and blocks that coroutine for the initial delay.
 */
suspend fun HomeFragment.animateRatedGamePoint(
    oldGroup: Int,
    afterLeagueId: Int,
    isChangedLeague: Boolean,
    myOrder: Int,
    pointChanges: Int
) {
    // The fragment can be detached during this pause, which is why isAdded is checked before any
    // binding access.
    delay(1000)

    if (isAdded) {

        // Both conditions are needed because lytHomeAnim's y and height are only reliable after a
        // completed layout. For example, y 300 and height 500 give a target y of 760.
        if (ViewCompat.isLaidOut(binding.txtRatedGamePoint) && !binding.txtRatedGamePoint.isLayoutRequested) {


            binding.txtRatedGamePoint.animate().y(
                binding.lytHomeAnim.y + binding.lytHomeAnim.height - 40f
            )
            .setDuration(500)
            .withEndAction {
                // This end action fires 500 ms later, so it stops if the fragment was detached or
                // its view destroyed in the meantime.
                if (!isAdded || view == null) return@withEndAction
                binding.txtRatedGamePoint.visibility = View.GONE
                // The league point is read from mainUser at the moment the slide finishes, not
                // when the function was called.
                setLeagueCard(
                    oldGroup,
                    afterLeagueId,
                    mainUser.leaguePoint,
                    isChangedLeague
                )

                // Launching on the view lifecycle scope cancels the 1.7 second wait if the view is
                // destroyed first.
                viewLifecycleOwner.lifecycleScope.launch {
                    delay(1700)
                    if (isAdded) {
                        // This is a one-shot flag: when it is set, the watch button stays hidden
                        // once and the flag is cleared, so the next run offers it again.
                        if (isEarnedAgain) {
                            isEarnedAgain = false
                            binding.btnEndGameWatch.visibility = View.GONE
                        } else {
                            binding.btnEndGameWatch.visibility = View.VISIBLE

                        }
                        binding.btnEndGameClose.visibility = View.VISIBLE


                        // Setting the listener replaces any listener left from an earlier run, so
                        // repeated calls do not stack click handlers.
                        binding.btnEndGameClose.setOnClickListener {
                            binding.btnEndGameClose.visibility = View.GONE
                            binding.btnEndGameWatch.visibility = View.GONE
                            binding.imgEndGameSc.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.color_mat_blue)

                            // The panel moves to y -200 over 500 ms, and its layouts are hidden
                            // only if the fragment is still attached when the slide ends.
                            binding.lytHomeAnim.animate()
                                .y(-200f)
                                .setDuration(500)
                                .withEndAction {
                                    if(isAdded) {
                                        binding.lytFadeAnim.visibility = View.GONE
                                        binding.lytHomeAnim.visibility = View.GONE
                                        binding.lytHomeAnimRoot.visibility = View.GONE


                                    }
                                }
                            .start()

                            // AnimationSet(false) lets the child keep its own
                            // DecelerateInterpolator instead of sharing one from the set.
                            with(AlphaAnimation(1f, 0f)) {
                                interpolator = DecelerateInterpolator()
                                duration = 500

                                val animation = AnimationSet(false).apply {
                                    addAnimation(this@with)
                                }

                                binding.lytFadeAnim.animation = animation

                            }

                            // The panel's tint is reset to white so its next appearance starts
                            // from that colour.
                            binding.lytHomeAnim.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.white)

                        }

                        binding.btnEndGameWatch.setOnClickListener {
                            //ad point
                            val advertPoint = 6 - myOrder
                            val point = if(advertPoint > 0) advertPoint else 0

                            val sc = mainUser.sc

                            // The last argument is true only when this game raised the player's
                            // points.
                            loadRewardedAdvert(sc, point, pointChanges > 0)
                        }
                    }
                }

            }
                .start()

        } else {
            // View is not laid out
            binding.txtRatedGamePoint.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                // This branch repeats the laid-out branch step for step, so any change must be
                // made in both places.
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    view.removeOnLayoutChangeListener(this) // As long as you don't need it of course

                    // The target y is computed here, after layout, so lytHomeAnim's measured
                    // height is used.
                    binding.txtRatedGamePoint.animate().y(
                        binding.lytHomeAnim.y + binding.lytHomeAnim.height - 40f
                    )
                        .setDuration(500)
                        .withEndAction {
                            // The qualified receiver is needed because the listener's own view
                            // parameter shadows the fragment's view property inside this object.
                            if (!isAdded || this@animateRatedGamePoint.view == null) return@withEndAction
                            binding.txtRatedGamePoint.visibility = View.GONE
                            setLeagueCard(
                                oldGroup,
                                afterLeagueId,
                                mainUser.leaguePoint,
                                isChangedLeague
                            )

                            viewLifecycleOwner.lifecycleScope.launch {
                                delay(1700)
                                if (isAdded) {
                                    if (isEarnedAgain) {
                                        isEarnedAgain = false
                                        binding.btnEndGameWatch.visibility = View.GONE
                                    } else {
                                        binding.btnEndGameWatch.visibility = View.VISIBLE

                                    }
                                    binding.btnEndGameClose.visibility = View.VISIBLE


                                    binding.btnEndGameClose.setOnClickListener {
                                        binding.btnEndGameClose.visibility = View.GONE
                                        binding.btnEndGameWatch.visibility = View.GONE
                                        binding.imgEndGameSc.imageTintList = ContextCompat.getColorStateList(requireContext(), R.color.color_mat_blue)

                                        binding.lytHomeAnim.animate()
                                            .y(-200f)
                                            .setDuration(500)
                                            .withEndAction {
                                                if(isAdded) {
                                                    binding.lytFadeAnim.visibility = View.GONE
                                                    binding.lytHomeAnim.visibility = View.GONE
                                                    binding.lytHomeAnimRoot.visibility = View.GONE


                                                }
                                            }
                                            .start()

                                        with(AlphaAnimation(1f, 0f)) {
                                            interpolator = DecelerateInterpolator()
                                            duration = 500

                                            val animation = AnimationSet(false).apply {
                                                addAnimation(this@with)
                                            }

                                            binding.lytFadeAnim.animation = animation

                                        }

                                        binding.lytHomeAnim.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.white)

                                    }

                                    binding.btnEndGameWatch.setOnClickListener {
                                        //ad point
                                        val advertPoint = 6 - myOrder
                                        val point = if(advertPoint > 0) advertPoint else 0

                                        val sc = mainUser.sc

                                        loadRewardedAdvert(sc, point, pointChanges > 0)
                                    }
                                }
                            }

                        }
                        .start()
                }
            })
        }
    }
}
