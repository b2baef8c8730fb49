/*
 * Firestore-mapped settings: a list of levels and a turnHour that stays 24 when the stored
 * document lacks it.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

data class TimeSprintGeneralModel(
    @get:PropertyName("levels") @set:PropertyName("levels") var levels: ArrayList<LevelModel> = ArrayList(),
    @get:PropertyName("turnHour") @set:PropertyName("turnHour") var turnHour: Int = 24,
)
