package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * A games/{id} document. Every field has a default, so Firestore gets its no-argument
 * constructor. letterPrice and wordPrice fall back to the prices the game screens start with.
 */
data class GameModel(
    @get:PropertyName("id") @set:PropertyName("id") var id: String = "",
    @get:PropertyName("type") @set:PropertyName("type") var type: Int = 0,
    @get:PropertyName("status") @set:PropertyName("status") var status: String = "",
    @get:PropertyName("question") @set:PropertyName("question") var question: QuestionModel? = null,
    @get:PropertyName("qCount") @set:PropertyName("qCount") var qCount: Int = 0,
    @get:PropertyName("totalQuestionCount") @set:PropertyName("totalQuestionCount") var totalQuestionCount: Int = 0,
    @get:PropertyName("userCount") @set:PropertyName("userCount") var userCount: Int = 0,
    @get:PropertyName("letterPrice") @set:PropertyName("letterPrice") var letterPrice: Int = 10,
    @get:PropertyName("wordPrice") @set:PropertyName("wordPrice") var wordPrice: Int = 40,
    @get:PropertyName("language") @set:PropertyName("language") var language: String = "",
    @get:PropertyName("createDate") @set:PropertyName("createDate") var createDate: Date? = null,
    @get:PropertyName("dateCreated") @set:PropertyName("dateCreated") var dateCreated: Double? = null,
    @get:PropertyName("gameWinner") @set:PropertyName("gameWinner") var gameWinner: String? = null,
    @get:PropertyName("secondLeftNextQuestion") @set:PropertyName("secondLeftNextQuestion") var secondLeftNextQuestion: Long = 0
)
