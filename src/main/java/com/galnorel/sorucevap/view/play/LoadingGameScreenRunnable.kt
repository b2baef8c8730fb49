/*
 * When run, checks that the fragment is added and the activity alive, then launches
 * GameStartCoroutineAlt.
 */
package com.galnorel.sorucevap.view.play

import androidx.lifecycle.lifecycleScope
import com.galnorel.sorucevap.HomeActivity
import kotlinx.coroutines.launch

class LoadingGameScreenRunnable(private val fragment: PlayFragment, private val act: HomeActivity,
                                private val gameId: String): Runnable {
    override fun run() {
        fragment.run {
            if (isAdded && !act.isDestroyed) {
                // The view lifecycle scope cancels the coroutine's pending delays if the
                // fragment's view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    GameStartCoroutineAlt(fragment, act, gameId).run()
                }
            }
        }
    }
}
