package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * A games/{id}/users/{uid} document. isVip is stored as "isVIP", as in the other models.
 */
data class GamePlayerModel(
    @get:PropertyName("uid") @set:PropertyName("uid") var uid: String = "",
    @get:PropertyName("name") @set:PropertyName("name") var name: String = "",
    @get:PropertyName("point") @set:PropertyName("point") var point: Int = 0,
    @get:PropertyName("answerCount") @set:PropertyName("answerCount") var answerCount: Int = 0,
    @get:PropertyName("isVIP") @set:PropertyName("isVIP") var isVip: Boolean = false,
    @get:PropertyName("order") @set:PropertyName("order") var order: Int = 0,
    @get:PropertyName("status") @set:PropertyName("status") var status: String = "",
    @get:PropertyName("joinDate") @set:PropertyName("joinDate") var joinDate: Date? = null
)
