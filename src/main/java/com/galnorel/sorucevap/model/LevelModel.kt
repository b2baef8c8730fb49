/*
 * Maps a Time Sprint level from Firestore, where each property reads and writes the key of the
 * same name, and carries it between screens as a Parcel of five values written and read in one
 * fixed order.
 */
package com.galnorel.sorucevap.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

/**
 * A Time Sprint level. docId names its questions document. Parcelable, because the chosen level
 * travels to the game screen in an Intent.
 */
data class LevelModel(
    @get:PropertyName("docId") @set:PropertyName("docId") var docId: String = "",
    @get:PropertyName("questionCount") @set:PropertyName("questionCount") var questionCount: Int = 0,
    @get:PropertyName("star") @set:PropertyName("star") var star: Int = 0,
    @get:PropertyName("titleTr") @set:PropertyName("titleTr") var titleTr: String = "",
    @get:PropertyName("titleEn") @set:PropertyName("titleEn") var titleEn: String = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LevelModel> {
            // Reads follow writeToParcel's order.
            override fun createFromParcel(parcel: Parcel) = LevelModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<LevelModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The order here must match createFromParcel's reads, so a new property needs a line in both
     * places. The strings written here are never null, which the !! reads depend on.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(docId)
        parcel.writeInt(questionCount)
        parcel.writeInt(star)
        parcel.writeString(titleTr)
        parcel.writeString(titleEn)
    }
}
