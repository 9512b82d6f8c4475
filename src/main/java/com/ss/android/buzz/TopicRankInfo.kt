/*
 * A topic's rank and link, read from JSON by Gson and passed between components as a Parcelable
 * with a null-aware rank.
 */
package com.ss.android.buzz

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TopicRankInfo
constructor(
    @SerializedName("current_rank") private val currentRank: Int? = null,
    @SerializedName("link") private val link: String? = null
) : Parcelable {
    
    override fun describeContents(): Int {
        return 0
    }
    
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // a leading flag tells whether the rank follows
        if (currentRank != null) {
            parcel.writeInt(1)
            parcel.writeInt(currentRank)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(link)
    }
    
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TopicRankInfo> = object : Parcelable.Creator<TopicRankInfo> {
            override fun createFromParcel(parcel: Parcel): TopicRankInfo {
                // Argument order matches the write order: flag, then rank only when the flag is
                // nonzero, then link; rank 5 reads back from 1, 5, and null reads back from 0
                // alone.
                return TopicRankInfo(if (parcel.readInt() != 0) parcel.readInt() else null, parcel.readString())
            }

            override fun newArray(size: Int): Array<TopicRankInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
