/*
 * Wraps one effect id that Gson reads from effect_id and that Android can parcel as a single
 * string.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class UgcChallengeTopicEffect(@SerializedName("effect_id") private val effectId: String) : Parcelable {
    /**
     * A null string from the parcel becomes "", which keeps effectId non-null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(effectId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR, so the companion compiles to the static field Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<UgcChallengeTopicEffect> {
        override fun createFromParcel(parcel: Parcel): UgcChallengeTopicEffect {
            return UgcChallengeTopicEffect(parcel)
        }

        override fun newArray(size: Int): Array<UgcChallengeTopicEffect?> {
            return arrayOfNulls(size)
        }
    }
}
