/*
 * Holds one user's profile, game progress and account data as mapped to and from a Firestore
 * document. Firestore's class mapper builds it through the no-argument constructor, which Kotlin
 * generates because every parameter has a default. It then sets each field that the document
 * contains. Fields missing from the document keep their defaults, so the nullable ones stay null.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.PropertyName
import java.util.Date

/**
 * Each annotation fixes the Firestore key on both the getter and the setter. This matters for
 * isNewUser: Kotlin names its getter isNewUser(), and without the annotation the mapper would
 * strip the "is" and store the value as newUser. lastOnline defaults to Date(), so an object built
 * without that field carries the time it was constructed.
 */
data class UserModel(
    @get: PropertyName("group") @set: PropertyName("group")
    var group: Int = 0,

    @get: PropertyName("league") @set: PropertyName("league")
    var league: Int = 0,

    @get: PropertyName("leagueId") @set: PropertyName("leagueId")
    var leagueId: String = "",

    @get: PropertyName("leaguePoint") @set: PropertyName("leaguePoint")
    var leaguePoint: Int = 0,

    @get: PropertyName("letter") @set: PropertyName("letter")
    var letter: Int = 0,

    @get: PropertyName("mail") @set: PropertyName("mail")
    var mail: String = "",

    @get: PropertyName("name") @set: PropertyName("name")
    var name: String = "",

    @get: PropertyName("playing") @set: PropertyName("playing")
    var playing: String = "",

    @get: PropertyName("provider") @set: PropertyName("provider")
    var provider: String = "",

    @get: PropertyName("sName") @set: PropertyName("sName")
    var sName: String = "",

    @get: PropertyName("sc") @set: PropertyName("sc")
    var sc: Int = 0,

    @get: PropertyName("sevenday") @set: PropertyName("sevenday")
    var sevenday: SevenDayModel? = null,

    @get: PropertyName("taskDates") @set: PropertyName("taskDates")
    var taskDates: TaskDateModel? = null,

    @get: PropertyName("uid") @set: PropertyName("uid")
    var uid: String = "",

    @get: PropertyName("word") @set: PropertyName("word")
    var word: Int = 0,

    @get: PropertyName("token") @set: PropertyName("token")
    var token: Int = 0,

    @get: PropertyName("isNewUser") @set: PropertyName("isNewUser")
    var isNewUser: Boolean = false,

    @get: PropertyName("notifyForRated") @set: PropertyName("notifyForRated")
    var notifyForRated: Boolean = false,

    @get: PropertyName("lastOnline") @set: PropertyName("lastOnline")
    var lastOnline: Date? = Date(),

    @get: PropertyName("dailyDate") @set: PropertyName("dailyDate")
    var dailyDate: Double? = null,

    @get: PropertyName("dailySC") @set: PropertyName("dailySC")
    var dailySC: Int? = null,

    @get: PropertyName("createDate") @set: PropertyName("createDate")
    var createDate: Date? = null,

    @get: PropertyName("device") @set: PropertyName("device")
    var device: String = "",

    @get: PropertyName("timeSprintId") @set: PropertyName("timeSprintId")
    var timeSprintId: String = "",

    @get: PropertyName("memberStatus") @set: PropertyName("memberStatus")
    var memberStatus: MemberStatus? = null,
)
