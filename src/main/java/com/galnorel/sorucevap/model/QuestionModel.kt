package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName

/**
 * A question, either inside a game document or from the questions collections. endTime is in epoch
 * milliseconds and gift is empty when the question carries none.
 */
data class QuestionModel(
    @get:PropertyName("question") @set:PropertyName("question") var question: String = "",
    @get:PropertyName("answer") @set:PropertyName("answer") var answer: String = "",
    @get:PropertyName("point") @set:PropertyName("point") var point: Int = 0,
    @get:PropertyName("gift") @set:PropertyName("gift") var gift: String = "",
    @get:PropertyName("endTime") @set:PropertyName("endTime") var endTime: Double = 0.0
)
