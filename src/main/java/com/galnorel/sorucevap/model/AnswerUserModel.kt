/*
 * Holds one user's entry inside the users list of AnswerModel, mapped field by field to Firestore.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

/**
 * The Boolean property isVip is forced onto the stored key isVIP by the annotations, so renaming
 * either side breaks the mapping.
 */
data class AnswerUserModel(
    @get:PropertyName("uid")
    @set:PropertyName("uid")
    var uid:String="",
    @get:PropertyName("point")
    @set:PropertyName("point")
    var point:Int=0,
    @get:PropertyName("answerCount")
    @set:PropertyName("answerCount")
    var answerCount:Int=0,
    @get:PropertyName("isVIP")
    @set:PropertyName("isVIP")
    var isVip:Boolean=false
)
