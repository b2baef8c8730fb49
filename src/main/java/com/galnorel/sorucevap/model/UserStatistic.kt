package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * A finished game in users/{uid}/games, with the same keys as the record written when an abandoned
 * game is counted as lost. order is the player's place.
 */
data class UserStatistic(
    @get:PropertyName("createDate") @set:PropertyName("createDate") var createDate: Date? = null,
    @get:PropertyName("dateCreated") @set:PropertyName("dateCreated") var dateCreated: Double? = null,
    @get:PropertyName("gameID") @set:PropertyName("gameID") var gameID: String = "",
    @get:PropertyName("order") @set:PropertyName("order") var order: Int = 0,
    @get:PropertyName("type") @set:PropertyName("type") var type: Int = 0,
    @get:PropertyName("userCount") @set:PropertyName("userCount") var userCount: Int = 0,
    @get:PropertyName("earnedPoint") @set:PropertyName("earnedPoint") var earnedPoint: Int = 0
)
