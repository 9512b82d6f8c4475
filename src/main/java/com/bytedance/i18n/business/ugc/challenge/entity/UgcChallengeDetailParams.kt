/*
 * Carries a challenge detail type and id across Android parcels. writeToParcel writes the string
 * and then the long, and the creator reads them back in that same order, so the two must change
 * together.
 */
package com.bytedance.i18n.business.ugc.challenge.entity

import android.os.Parcel
import android.os.Parcelable

data class UgcChallengeDetailParams(
    private var detailType: String,
    private var detailId: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.also {
            it.writeString(this.detailType)
            it.writeLong(this.detailId)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UgcChallengeDetailParams> = UgcChallengeDetailParamsCreator()
    }

    class UgcChallengeDetailParamsCreator : Parcelable.Creator<UgcChallengeDetailParams> {
        override fun createFromParcel(parcel: Parcel): UgcChallengeDetailParams {
            // readString()!! throws if the parcel holds a null string, which writeToParcel never
            // writes because detailType is non-null.
            return UgcChallengeDetailParams(
                    parcel.readString()!!,
                    parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UgcChallengeDetailParams?> {
            return arrayOfNulls(size)
        }
    }

}
