/*
 * One row of a rank list. Only isOpen can change after creation; league, group and position
 * default to 0, and userDetail defaults to null.
 */
package com.galnorel.sorucevap.model

data class RankDetailModel(
    val id : Int,
    val leagueId : Int = 0,
    val groupId : Int = 0,
    val header : String,
    var isOpen : Boolean,
    val isPlayer : Boolean,
    val playerPos : Int = 0,
    val isFirst : Boolean,
    val isLast : Boolean,
    val userDetail : LeagueModel? = null
)
