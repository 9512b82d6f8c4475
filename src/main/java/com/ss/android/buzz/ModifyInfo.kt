package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Whether a topic admin may edit the topic's info now ("modify_info_ctl" of the forum JSON): 1 when
 * allowed, with the text shown when it is not.
 */
class ModifyInfo(
    @SerializedName("can_modify")
    var canModify: Int = 0,
    @SerializedName("tips")
    var tips: String? = null
) : Parcelable {

    fun isModifiable(): Boolean = canModify == 1

    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(canModify)
        parcel.writeString(tips)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModifyInfo> {
        override fun createFromParcel(parcel: Parcel): ModifyInfo = ModifyInfo(parcel)

        override fun newArray(size: Int): Array<ModifyInfo?> = arrayOfNulls(size)
    }
}
