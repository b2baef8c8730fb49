/*
 * Extension on GameActivity that waits one second in the activity's lifecycle scope, hides the
 * keyboard tab, then starts the end-game flow once.
 */
package com.galnorel.sorucevap

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun GameActivity.hideKeyboardTabAfterDelay() {
    lifecycleScope.launch {
        delay(1000)
        binding.lytKeyboardTab.visibility = View.GONE

        // The gameEnded flag stops a repeated call from showing the loader and loading the
        // end-game fragment a second time.
        if (!gameEnded) {
            gameEnded = true
            setGlobalLoaderMenu(true)
            loadEndGameFragment()
        }
    }
}
