/*
 * Waits one second, then counts the txtToken label up from beforeToken to beforeToken plus
 * prodCount at 250 ms per token, so 4 tokens take 1000 ms.
 */
package com.galnorel.sorucevap.view.play

import android.animation.ValueAnimator

import kotlinx.coroutines.delay

internal suspend fun TimeSprintFragment.animateTokenCount(beforeToken: Int, prodCount: Long) {
    delay(1000)
    val animator = ValueAnimator.ofInt(beforeToken, beforeToken + prodCount.toInt())
    animator.duration = prodCount * 250
    animator.addUpdateListener {
        val value = it.animatedValue as Int
        binding?.txtToken?.text = "$value"
    }
    animator.start()
}
