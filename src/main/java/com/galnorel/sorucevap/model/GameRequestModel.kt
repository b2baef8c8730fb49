package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * A game invitation in users/{uid}/requests. id is "{senderUid}-game".
 */
data class GameRequestModel(
    @get:PropertyName("id") @set:PropertyName("id") var id: String = "",
    @get:PropertyName("gameID") @set:PropertyName("gameID") var gameID: String = "",
    @get:PropertyName("name") @set:PropertyName("name") var name: String = "",
    @get:PropertyName("date") @set:PropertyName("date") var date: Date? = null
)
