/*
 * Firestore-mapped holder of one nullable day date, which defaults to the time of creation.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

import java.util.Date

class TaskDateModel {

    @get:PropertyName("day")
    @set:PropertyName("day")
    var day: Date? = Date()

}
