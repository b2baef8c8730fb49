package com.galnorel.sorucevap.view.endgame

import android.content.SharedPreferences
import kotlin.jvm.internal.Ref

internal class ReviewPromptAction(
    private val isReview: Ref.BooleanRef,
    private val save: SharedPreferences,
    private val fragment: EndGameFragment
) : () -> Unit {
    override fun invoke() {
        // The flag is saved under "review" before leaving for the store page.
        isReview.element = true
        save.edit().putBoolean("review", isReview.element).apply()
        fragment.openBrowser("https://play.google.com/store/apps/details?id=com.galnorel.sorucevap")
    }
}
