/*
 * Opens the rated play screen only when checkGenerals(false) returns false. Otherwise it shows the
 * update-league warning toast instead.
 */
package com.galnorel.sorucevap.view.home

import android.widget.Toast
import com.galnorel.sorucevap.HomeActivity
import com.galnorel.sorucevap.R

internal suspend fun HomeFragment.runLeagueCardCheck() {
    if (!checkGenerals(false)) {
        // If the fragment is detached, activity is null and nothing happens.
        activity?.let {
            val activ = it as HomeActivity
            activ.playClick()
            activ.setCurrentScreen("play")
            activ.loadPlayFragment(null,false,null,"rated")
        }
    } else {
        Toast.makeText(context,resources.getString(R.string.warn_update_league), Toast.LENGTH_LONG).show()
    }
}
