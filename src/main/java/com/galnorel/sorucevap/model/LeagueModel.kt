package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

/**
 * A player in a league basket. isVip is stored as "isVIP", the key the league writes use.
 */
data class LeagueModel(
    @get:PropertyName("uid") @set:PropertyName("uid") var uid: String = "",
    @get:PropertyName("name") @set:PropertyName("name") var name: String = "",
    @get:PropertyName("point") @set:PropertyName("point") var point: Int = 0,
    @get:PropertyName("isVIP") @set:PropertyName("isVIP") var isVip: Boolean = false
)
