/*
 * Firestore-mapped record of one time sprint with its dates, levels, joined users and language;
 * both dates stay null when the document has no value for them.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName
import java.util.Date

data class TimeSprintModel(
    @get:PropertyName("createDate") @set:PropertyName("createDate") var createDate: Date?= null,
    @get:PropertyName("endDate") @set:PropertyName("endDate") var endDate: Date?= null,
    @get:PropertyName("levels") @set:PropertyName("levels") var levels: ArrayList<LevelModel> = ArrayList(),
    @get:PropertyName("userCount") @set:PropertyName("userCount") var userCount: Int = 0,
    @get:PropertyName("users") @set:PropertyName("users") var users: ArrayList<TimeSprintUserModel> = ArrayList(),
    @get:PropertyName("language") @set:PropertyName("language") var language: String = ""
)
