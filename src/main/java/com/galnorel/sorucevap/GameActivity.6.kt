package com.galnorel.sorucevap

import android.content.res.Resources
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.galnorel.sorucevap.databinding.ActivityGameBinding
import com.galnorel.sorucevap.model.AnswerUserModel
import com.galnorel.sorucevap.util.absX
import com.galnorel.sorucevap.util.absY
import com.galnorel.sorucevap.util.giftAnimation
import com.galnorel.sorucevap.util.giftAnimationLetterAndWord
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class GameActivity : AppCompatActivity() {
    private lateinit var binding: ActivityGameBinding

    /**
     * Plays the gain animation for the chosen answer: 0 to 4 animate that many plus one score
     * views, 5 is quick answer, 6 is extra letter, and any larger value plays nothing. The score
     * views play for VIP and non-VIP users alike; the VIP check only adds the gift animations.
     */
    private fun getAnimationWithIndex(maxIndex: Int, playerIndex: Int, isMyGain: Boolean, selectedUser: AnswerUserModel) {
        // Valid up to 4, since animList below has five entries; a negative value leaves the loop
        // empty.
        if (maxIndex < 5) {
            if (selectedUser.isVip) {
                // Both VIP animations run in lifecycleScope, so they are cancelled if the activity
                // is destroyed before they finish.
                lifecycleScope.launch {
                    animateVipGift(maxIndex, playerIndex)
                }
                lifecycleScope.launch {
                    animateVipGiftImage(maxIndex, playerIndex)
                }
            }
            val animList = arrayListOf(
                binding.animSc1,
                binding.animSc2,
                binding.animSc3,
                binding.animSc4,
                binding.animSc5
            )
            // The range is inclusive, so maxIndex 2 animates animSc1, animSc2 and animSc3.
            for (i in 0..maxIndex) {
                // Posting waits until the view has been laid out, so its size and position are
                // known when it is prepared.
                animList[i].post {
                    prepareScoreView(animList, i)
                }
                // Posts on the main thread run in the order they were queued, so each view is
                // prepared before it is animated. The order is prepare 0, animate 0, prepare 1,
                // and so on.
                animList[i].post {
                    animateScoreView(animList, i, playerIndex, isMyGain)
                }
            }
        } else if (maxIndex == 5) {
            if (selectedUser.isVip) {
                // animSc2 is hidden before it gets a new image, so the old image does not show
                // while it is being set up.
                binding.animSc2.visibility = View.INVISIBLE
                binding.animSc2.post {
                    prepareQuickAnswerGift()
                }
                binding.animPrem1.post {
                    prepareQuickAnswerPremium()
                }
                lifecycleScope.launch {
                    // These are the system display metrics, so this is the full screen width in
                    // pixels, not the activity's window width.
                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                    val animSpeed: Long = 400L

                    // The gift animation starts 400 ms after the prepare calls were posted. The
                    // score animation on animSc1 is not delayed, so it starts first.
                    delay(animSpeed)

                    binding.animPrem1.post {
                        binding.animPrem1.apply {
                            // The second post runs one more pass of the message queue later, after
                            // the prepare work posted earlier has already run.
                            post {
                                // A gift won by someone else flies to their row, a gift won by me to the word joker
                                if (!isMyGain) {
                                    giftAnimation(
                                        destinationX =
                                            60f,
                                        sourceX = screenWidth,
                                        destinationY = binding.lytLetterRw.y,
                                        currentY = 0,
                                        mAnimation = {},
                                        lytPlayerPrem = playerIndex
                                    )
                                } else {
                                    giftAnimationLetterAndWord(
                                        sourceX = binding.lytLetterRw.y,
                                        destinationX =
                                            absX(view = binding.lytWordJokerRoot).toFloat(),
                                        destinationY = absY(view = binding.lytWordJokerRoot),
                                        currentY = 0,
                                        mAnimation = {}
                                    )
                                }
                            }
                        }
                    }
                }
                lifecycleScope.launch {
                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                    val animSpeed: Long = 400L

                    delay(animSpeed)

                    binding.animSc2.post {
                        binding.animSc2.apply {
                            // The image is set before the inner post, so the animation starts with
                            // the quick answer image already in place.
                            setImageResource(R.drawable.hazir_cevap)

                            post {
                                if (!isMyGain) {
                                    giftAnimation(
                                        destinationX =
                                            60f,
                                        sourceX = screenWidth,
                                        destinationY = binding.lytLetterRw.y,
                                        currentY = 0,
                                        mAnimation = {},
                                        lytPlayerPrem = playerIndex
                                    )
                                } else {
                                    giftAnimationLetterAndWord(
                                        sourceX = binding.lytLetterRw.y,
                                        destinationX =
                                            absX(view = binding.lytWordJokerRoot).toFloat(),
                                        destinationY = absY(view = binding.lytWordJokerRoot),
                                        currentY = 0,
                                        mAnimation = {}
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // This score animation runs whether or not the user is VIP.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels

            // Queued before the animation post on the same view, so the quick answer score view is
            // prepared first.
            binding.animSc1.post {
                prepareQuickAnswerScore()
            }

            binding.animSc1.post {
                binding.animSc1.apply {
                    post {
                        if (!isMyGain) {
                            giftAnimation(
                                destinationX =
                                    60f,
                                sourceX = screenWidth,
                                destinationY = binding.lytLetterRw.y,
                                currentY = 0,
                                mAnimation = {},
                                lytPlayerPrem = playerIndex
                            )
                        } else {
                            giftAnimationLetterAndWord(
                                sourceX = binding.lytLetterRw.y,
                                destinationX =
                                    absX(view = binding.lytWordJokerRoot).toFloat(),
                                destinationY = absY(view = binding.lytWordJokerRoot),
                                currentY = 0,
                                mAnimation = {}
                            )
                        }
                    }
                }
            }
        } else if (maxIndex == 6) {
            if (selectedUser.isVip) {
                // animSc2 is hidden before prepareExtraLetterGift sets it up, the same as in the
                // quick answer branch.
                binding.animSc2.visibility = View.INVISIBLE
                binding.animSc2.post {
                    prepareExtraLetterGift()
                }
                binding.animPrem1.post {
                    prepareExtraLetterPremium()
                }
                lifecycleScope.launch {
                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                    val animSpeed: Long = 400L

                    delay(animSpeed)

                    binding.animPrem1.post {
                        // This post is nested one level deeper than in the quick answer branch, so
                        // this animation starts one more queue pass later.
                        binding.animPrem1.post {
                            binding.animPrem1.apply {
                                post {
                                    if (!isMyGain) {
                                        giftAnimation(
                                            destinationX =
                                                60f,
                                            sourceX = screenWidth,
                                            destinationY = binding.lytLetterRw.y,
                                            currentY = 0,
                                            mAnimation = {},
                                            lytPlayerPrem = playerIndex
                                        )
                                    } else {
                                        giftAnimationLetterAndWord(
                                            sourceX = binding.lytLetterRw.y,
                                            destinationX =
                                                absX(view = binding.lytWordJokerRoot).toFloat(),
                                            destinationY = absY(view = binding.lytWordJokerRoot),
                                            currentY = 0,
                                            mAnimation = {}
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                lifecycleScope.launch {
                    val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                    val animSpeed: Long = 400L

                    delay(animSpeed)

                    binding.animSc2.post {
                        binding.animSc2.post {
                            binding.animSc2.apply {
                                // The extra letter image is set before the inner post, so the
                                // animation starts with that image showing.
                                setImageResource(R.drawable.ekstra_harf)

                                post {
                                    if (!isMyGain) {
                                        giftAnimation(
                                            destinationX =
                                                60f,
                                            sourceX = screenWidth,
                                            destinationY = binding.lytLetterRw.y,
                                            currentY = 0,
                                            mAnimation = {},
                                            lytPlayerPrem = playerIndex
                                        )
                                    } else {
                                        giftAnimationLetterAndWord(
                                            sourceX = binding.lytLetterRw.y,
                                            destinationX =
                                                absX(view = binding.lytWordJokerRoot).toFloat(),
                                            destinationY = absY(view = binding.lytWordJokerRoot),
                                            currentY = 0,
                                            mAnimation = {}
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Read again for the non-VIP path because screenWidth above only exists inside each
            // coroutine.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels

            // Queued before the animation post on the same view, so prepareExtraLetterScore runs
            // before the score animation starts.
            binding.animSc1.post {
                prepareExtraLetterScore()
            }

            binding.animSc1.post {
                binding.animSc1.apply {
                    post {
                        if (!isMyGain) {
                            giftAnimation(
                                destinationX =
                                    60f,
                                sourceX = screenWidth,
                                destinationY = binding.lytLetterRw.y,
                                currentY = 0,
                                mAnimation = {},
                                lytPlayerPrem = playerIndex
                            )
                        } else {
                            giftAnimationLetterAndWord(
                                sourceX = binding.lytLetterRw.y,
                                destinationX =
                                    absX(view = binding.lytWordJokerRoot).toFloat(),
                                destinationY = absY(view = binding.lytWordJokerRoot),
                                currentY = 0,
                                mAnimation = {}
                            )
                        }
                    }
                }
            }
        }
    }
}
