package com.galnorel.sorucevap.model

/**
 * One letter of the answer row; isOpened turns true once the letter is shown.
 */
data class LetterModel(
    val index: Int,
    val letter: String,
    var isOpened: Boolean
)
