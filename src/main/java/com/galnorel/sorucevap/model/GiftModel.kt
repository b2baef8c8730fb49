package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

/**
 * A gift in users/{uid}/gifts. type 0 is a league reward (with league and group), 1 an SC gift and
 * 2 a discount code (with code and a Storage image path).
 */
data class GiftModel(
    @get:PropertyName("amount") @set:PropertyName("amount") var amount: Int = 0,
    @get:PropertyName("code") @set:PropertyName("code") var code: String = "",
    @get:PropertyName("group") @set:PropertyName("group") var group: Int = 0,
    @get:PropertyName("image") @set:PropertyName("image") var image: String = "",
    @get:PropertyName("league") @set:PropertyName("league") var league: Int = 0,
    @get:PropertyName("text") @set:PropertyName("text") var text: String = "",
    @get:PropertyName("type") @set:PropertyName("type") var type: Int = 0
)
