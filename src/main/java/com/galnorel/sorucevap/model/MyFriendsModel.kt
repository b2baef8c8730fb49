package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

/**
 * A users/{uid}/friends document. status 0 is a sent request, 1 a friend and 2 an incoming
 * request.
 */
data class MyFriendsModel(
    @get:PropertyName("uid") @set:PropertyName("uid") var uid: String = "",
    @get:PropertyName("name") @set:PropertyName("name") var name: String = "",
    @get:PropertyName("status") @set:PropertyName("status") var status: Int = 0,
    @get:PropertyName("isVIP") @set:PropertyName("isVIP") var isVip: Boolean = false
)
