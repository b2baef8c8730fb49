/*
 * Stores true under the review preference key, then asks the fragment to open the app's store
 * page.
 */
package com.galnorel.sorucevap.view.endgame

import android.content.SharedPreferences

internal class ReviewPromptAction(
    private var isReview: Boolean,
    private val save: SharedPreferences,
    private val fragment: EndGameFragment
) : () -> Unit {
    override fun invoke() {
        isReview = true
        save.edit().putBoolean("review", isReview).apply()
        fragment.openBrowser("https://play.google.com/store/apps/details?id=com.galnorel.sorucevap")
    }
}
