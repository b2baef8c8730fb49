package com.galnorel.sorucevap.util

import com.galnorel.sorucevap.model.UserModel
import java.util.Date

/**
 * The signed-in player, set whenever the user document is read from Firestore.
 */
lateinit var mainUser: UserModel

/**
 * Whether mainUser has been set yet.
 */
fun mainUserInit(): Boolean = ::mainUser.isInitialized

/**
 * Server time minus device time in milliseconds, learnt from a server timestamp.
 */
var dateDiff: Long = 0

/**
 * The device clock shifted by dateDiff.
 */
val serverDate: Date get() = getServerDate()

/**
 * Questions per game; general/0's totalQuestionCount replaces it when read.
 */
var questionCount: Int = 10
