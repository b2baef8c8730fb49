/*
 * Holds one task record that Firestore reads and writes field by field, and that Android can pass
 * between components as a Parcelable. writeToParcel writes the twelve fields in constructor order,
 * and Creator.createFromParcel reads them back in that same order, so adding, removing or
 * reordering a field means changing both lists together.
 */
package com.galnorel.sorucevap.model

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which Firestore
 * needs to build the object before setting its fields. The PropertyName pairs keep Boolean keys
 * such as isActive from being renamed by the getter naming rules.
 */
data class TaskModel(
    @get:PropertyName("amount") @set:PropertyName("amount") var amount: Int = 0,
    @get:PropertyName("group") @set:PropertyName("group") var group: Int = 0,
    @get:PropertyName("id") @set:PropertyName("id") var id: String = "",
    @get:PropertyName("isActive") @set:PropertyName("isActive") var isActive: Boolean = false,
    @get:PropertyName("isClaimed") @set:PropertyName("isClaimed") var isClaimed: Boolean = false,
    @get:PropertyName("level") @set:PropertyName("level") var level: Int = 0,
    @get:PropertyName("period") @set:PropertyName("period") var period: String = "",
    @get:PropertyName("reward") @set:PropertyName("reward") var reward: String = "",
    @get:PropertyName("taskCount") @set:PropertyName("taskCount") var taskCount: Int = 0,
    @get:PropertyName("text_en") @set:PropertyName("text_en") var text_en: String = "",
    @get:PropertyName("text_tr") @set:PropertyName("text_tr") var text_tr: String = "",
    @get:PropertyName("userCount") @set:PropertyName("userCount") var userCount: Int = 0,
) : Parcelable {
    companion object {
        /**
         * Exposed as a static field because the Parcelable machinery looks up the creator by the
         * static name CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TaskModel> = Creator()
    }

    class Creator : Parcelable.Creator<TaskModel> {
        override fun createFromParcel(parcel: Parcel): TaskModel {
            return TaskModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<TaskModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeInt(group)
        parcel.writeString(id)
        parcel.writeInt(if (isActive) 1 else 0) // Boolean değerleri Int olarak yazıyoruz
        parcel.writeInt(if (isClaimed) 1 else 0) // Boolean değerleri Int olarak yazıyoruz
        parcel.writeInt(level)
        parcel.writeString(period)
        parcel.writeString(reward)
        parcel.writeInt(taskCount)
        parcel.writeString(text_en)
        parcel.writeString(text_tr)
        parcel.writeInt(userCount)
    }
}
