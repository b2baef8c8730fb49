/*
 * Firestore-mapped record of a claim date and a day count. Every field has a default, so the class
 * can be built without arguments when a document is deserialized.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

import java.util.Date

data class SevenDayModel(
    @get:PropertyName("claimedDate")
    @set:PropertyName("claimedDate")
    var claimedDate: Date? = Date(),

    @get:PropertyName("dayCount")
    @set:PropertyName("dayCount")
    var dayCount: Int? = 0
)
