/*
 * Firestore-mapped entry for one user inside a time sprint, keyed by uid; the PropertyName pair on
 * isVIP keeps the stored key as isVIP.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

data class TimeSprintUserModel(
    @get:PropertyName("isVIP") @set:PropertyName("isVIP") var isVIP: Boolean = false,
    @get:PropertyName("levels") @set:PropertyName("levels") var levels: ArrayList<Int> = ArrayList(),
    @get:PropertyName("star") @set:PropertyName("star") var star: Int = 0,
    @get:PropertyName("uid") @set:PropertyName("uid") var uid: String = ""
)
