/*
 * Represents a dislike or report reason as a numeric id with optional text. Gson reads it from the
 * "id" and "text" keys, Android passes it between components as a Parcelable, and it can be used
 * as a statistic model. Equality and hashing both use id and text together, so two reasons with
 * the same pair count as one entry in a set or as the same map key.
 */
package com.ss.android.application.article.buzzad.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatisticModel

class AdDislikeAndReportReason(
        @SerializedName("id")
        var mId: Int = 0,
        @SerializedName("text")
        var mText: String? = null
) : StatisticModel(), Parcelable {
    private val ID_DISLIKE_REASON = -1

    override fun describeContents() = 0

    /**
     * The id is written before the text, and CREATOR reads them back in that order, so changing
     * one side means changing the other.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(mId)
        writeString(mText)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other is AdDislikeAndReportReason) {
            val that = other
            if (mId == that.mId && mText == that.mText) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        var result = mId
        // Null text adds 0, so a reason with id 3 and null text hashes to 93.
        result = 31 * result + (mText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AdDislikeAndReportReason(mId=$mId, mText=$mText)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdDislikeAndReportReason> = object : Parcelable.Creator<AdDislikeAndReportReason> {
            // readString can return null, which matches the nullable mText.
            override fun createFromParcel(source: Parcel): AdDislikeAndReportReason = AdDislikeAndReportReason(source.readInt(), source.readString())
            override fun newArray(size: Int): Array<AdDislikeAndReportReason?> = arrayOfNulls(size)
        }
    }

}
