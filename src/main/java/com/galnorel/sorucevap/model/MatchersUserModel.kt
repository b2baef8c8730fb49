package com.galnorel.sorucevap.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

/**
 * One player's entry in a matchers/{matchId} document, stored under the player's uid. status is
 * "notReady", "ready", "seek", "loading" or the id of the game that was created. Parcelable, because
 * the list travels to the game loading screen in a Bundle.
 */
data class MatchersUserModel(
    @get:PropertyName("uid") @set:PropertyName("uid") var uid: String = "",
    @get:PropertyName("name") @set:PropertyName("name") var name: String = "",
    @get:PropertyName("league") @set:PropertyName("league") var league: Int = 0,
    @get:PropertyName("group") @set:PropertyName("group") var group: Int = 0,
    @get:PropertyName("status") @set:PropertyName("status") var status: String = "",
    @get:PropertyName("isVIP") @set:PropertyName("isVIP") var isVip: Boolean? = false,
    @get:PropertyName("order") @set:PropertyName("order") var order: Long = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MatchersUserModel> {
            // Reads follow writeToParcel's order.
            override fun createFromParcel(parcel: Parcel) = MatchersUserModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
                parcel.readLong()
            )

            override fun newArray(size: Int): Array<MatchersUserModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(name)
        parcel.writeInt(league)
        parcel.writeInt(group)
        parcel.writeString(status)
        parcel.writeValue(isVip)
        parcel.writeLong(order)
    }
}
