/*
 * The topic's blink flag is carried on top of HighLight's fields through Gson reads, parcels and
 * equality. writeToParcel appends showBlink after the parent's fields, and CREATOR reads back a
 * string, a long and two ints in the constructor's order. So the parent has to write highLightId,
 * startTime and strategyType in that order.
 */
package com.ss.android.buzz.highlight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The highlight moment of a topic ("highlight" of the forum JSON): a [HighLight] whose entrance
 * blinks while [showBlink] is 1.
 */
class TopicHighLight @JvmOverloads constructor(
    highLightId: String = "",
    startTime: Long = 0L,
    strategyType: Int = SHOW_COUNT_STRATEGY,
    @SerializedName("show_blink")
    private var showBlink: Int = 0
) : HighLight(highLightId, startTime, strategyType) {

    fun setShowBlink(showBlink: Int) {
        this.showBlink = showBlink
    }

    fun getShowBlink(): Int = showBlink

    fun isShowBlink(): Boolean = showBlink == 1

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeInt(showBlink)
    }

    /**
     * Two highlights with equal parent fields still differ when only one blinks, and hashCode
     * folds showBlink in to match.
     */
    override fun equals(other: Any?): Boolean =
        other is TopicHighLight && super.equals(other) && showBlink == other.getShowBlink()

    override fun hashCode(): Int = 31 * super.hashCode() + showBlink

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicHighLight> = object : Parcelable.Creator<TopicHighLight> {
            // A null id string reads back as an empty one.
            override fun createFromParcel(source: Parcel): TopicHighLight =
                TopicHighLight(source.readString() ?: "", source.readLong(), source.readInt(), source.readInt())

            override fun newArray(size: Int): Array<TopicHighLight?> = arrayOfNulls(size)
        }
    }
}
