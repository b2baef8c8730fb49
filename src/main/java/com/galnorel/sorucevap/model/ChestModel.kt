/*
 * Maps a Firestore chest record with an amount, a key and an integer type.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

/**
 * The defaults on every parameter give the no-argument constructor that Firestore's object mapping
 * needs.
 */
data class ChestModel(
    @get:PropertyName("amount")
    @set:PropertyName("amount")
    var amount:Int=0,
    @get:PropertyName("key")
    @set:PropertyName("key")
    var key:String="",
    @get:PropertyName("chestType")
    @set:PropertyName("chestType")
    var chestType:Int=0
)
