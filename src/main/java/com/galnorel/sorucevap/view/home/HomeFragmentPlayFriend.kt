/*
 * Opens the friend play screen only when checkGenerals(true) returns true, which is the opposite
 * test to the league card check. Otherwise it shows the play-friend warning toast.
 */
package com.galnorel.sorucevap.view.home

import android.widget.Toast
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R

internal suspend fun HomeFragment.runPlayFriendCheck() {
    if (checkGenerals(true)) {
        // A detached fragment skips navigation silently.
        activity?.let {
            val activ = it as HomeActivity
            activ.playClick()
            activ.setCurrentScreen("play")
            activ.loadPlayFragment(null,false,null,"friend")
        }
    } else {
        Toast.makeText(context,resources.getString(R.string.warn_play_friend), Toast.LENGTH_LONG).show()
    }
}
