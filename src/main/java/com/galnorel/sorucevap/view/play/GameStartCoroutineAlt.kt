/*
 * Launches GameActivity one second after being run, passing the game id and the fragment's
 * letterPrice and wordPrice. LoadingGameScreenRunnable is what starts it. The launch happens only
 * while the fragment is added and the activity alive, and only if the fragment's gameAlreadyBegin
 * flag is still false.
 */
package com.galnorel.sorucevap.view.play

import android.content.Intent
import com.galnorel.sorucevap.GameActivity
import com.galnorel.sorucevap.HomeActivity
import kotlinx.coroutines.delay

class GameStartCoroutineAlt(private val fragment: PlayFragment, private val act: HomeActivity,
                         private val gameId: String) {
    suspend fun run(){
        delay(1000)
        fragment.run {
            if (isAdded && !act.isDestroyed) {
                if(!gameAlreadyBegin) {
                    gameAlreadyBegin = true
                    val intent = Intent(act, GameActivity::class.java)
                    intent.putExtra("gameId", gameId)
                    intent.putExtra("letterPrice", letterPrice)
                    intent.putExtra("wordPrice", wordPrice)
                    startActivity(intent)
                    // finish() waits for this delay, so the home activity stays alive while
                    // GameActivity starts.
                    delay(500)
                    act.finish()
                }
            }
        }

    }
}
