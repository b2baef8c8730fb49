/*
 * Builds the game-request adapter from the fragment's list and checkGenerals(true), then attaches
 * it.
 */
package com.galnorel.sorucevap.view.home

internal suspend fun setGameRequestAdapter(fragment: HomeFragment) {
    fragment.gamesAdapter = AdapterHomeGameRequest(
        fragment.gameRequestList,
        fragment.checkGenerals(true)
    )
    fragment.binding.gameRequestRw.adapter = fragment.gamesAdapter
}
