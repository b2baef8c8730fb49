/*
 * Callbacks the rank adapter uses to send header taps, profile taps and scroll positions to its
 * host.
 */
package com.galnorel.sorucevap.view.rank

import com.galnorel.sorucevap.model.RankDetailModel

interface RankInterface {
    fun onOpenLeague(selectedRank: RankDetailModel, position: Int)
    fun setSticky(rankList: RankDetailModel)
    fun onUserDetailClick(uid: String)
    fun getUserLeaguePos(selectedRank: RankDetailModel, position: Int)
    fun getUserPosition(position: Int)
}
