/*
 * Holds a user record whose Gson field names come from the SerializedName annotations. It can
 * flatten itself into a map keyed by those same names.
 */
package com.galnorel.sorucevap.model

import com.google.firebase.firestore.Exclude
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * There are no defaults, so every field must be supplied at construction.
 */
data class DbModel(
    @SerializedName("group") val group: Int,
    @SerializedName("league") val league: Int,
    @SerializedName("leagueId") val leagueId: String,
    @SerializedName("leaguePoint") val leaguePoint: Int,
    @SerializedName("letter") val letter: Int,
    @SerializedName("mail") val mail: String,
    @SerializedName("name") val name: String,
    @SerializedName("playing") val playing: String,
    @SerializedName("provider") val provider: String,
    @SerializedName("sName") val sName: String,
    @SerializedName("sc") val sc: Int,
    @SerializedName("uid") val uid: String,
    @SerializedName("word") val word: Int,
    @SerializedName("isNewUser") val isNewUser: Boolean,
    @SerializedName("lastOnline") val lastOnline: Date
) {
    /**
     * Marked for Firestore to skip. The keys repeat the SerializedName strings, so a renamed field
     * must be changed in both places to keep the two forms in step.
     */
    @Exclude
    fun toMap(): Map<String, Any> {
        return mapOf(
            "group" to group,
            "league" to league,
            "leagueId" to leagueId,
            "leaguePoint" to leaguePoint,
            "letter" to letter,
            "mail" to mail,
            "name" to name,
            "playing" to playing,
            "provider" to provider,
            "sName" to sName,
            "sc" to sc,
            "uid" to uid,
            "word" to word,
            "isNewUser" to isNewUser,
            "lastOnline" to lastOnline
        )
    }
}
