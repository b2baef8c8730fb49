/*
 * Maps a Firestore document's date, id and name fields by explicit name; date is read as a Double.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

data class FriendRequestModel(
    @get:PropertyName("date") @set:PropertyName("date")
    var date: Double = 0.0,
    @get:PropertyName("id") @set:PropertyName("id")
    var id: String = "",
    @get:PropertyName("name") @set:PropertyName("name")
    var name: String = ""
)
