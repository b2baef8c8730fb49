/*
 * Maps a Firestore document's amount and reward fields by explicit name, with defaults that permit
 * no-argument construction.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

data class ContentModel(
    @get:PropertyName("amount") @set:PropertyName("amount")
    var amount: Int = 0,
    @get:PropertyName("reward") @set:PropertyName("reward")
    var reward: String = ""
)
