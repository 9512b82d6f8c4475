/*
 * Value type for a highlight moment that carries an id, a start time and a strategy type, and
 * moves through Gson, Parcel and Java serialization. The Parcel constructor and writeToParcel must
 * use the same field order. equals and hashCode use the same three fields, so equal instances hash
 * alike.
 */
package com.ss.android.buzz.highlight

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class HighLight(
  @SerializedName(key_high_light_id)
  var highLightId: String = "", // 每个高光时刻id
  @SerializedName(key_start_time)
  var startTime: Long, // 高光开始时间
  @SerializedName(key_strategy_type)
  var strategyType: Int = SHOW_COUNT_STRATEGY,
) : Parcelable, Serializable {

  companion object {
    const val SHOW_COUNT_STRATEGY = 0
    const val key_high_light_id = "highlight_id"
    const val key_start_time = "start_time"
    const val key_strategy_type = "strategy_type"
    const val key_strategy = "strategy"

    @JvmField
    val CREATOR: Parcelable.Creator<HighLight> = object : Parcelable.Creator<HighLight> {
      override fun createFromParcel(source: Parcel): HighLight {
        return HighLight(source)
      }

      override fun newArray(size: Int): Array<HighLight?> {
        return arrayOfNulls(size)
      }
    }
  }

  constructor(parcel: Parcel) : this(
    parcel.readString() ?: "",
    parcel.readLong(),
    parcel.readInt()
  )

  override fun describeContents(): Int {
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (other is HighLight) {
      return highLightId == other.highLightId && startTime == other.startTime && strategyType == other.strategyType
    }
    // Values that are not HighLight fall back to identity equality.
    return super.equals(other)
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(highLightId)
      writeLong(startTime)
      writeInt(strategyType)
    }
  }

  override fun hashCode(): Int {
    var result = highLightId.hashCode()
    result = 31 * result + startTime.hashCode()
    result = 31 * result + strategyType
    return result
  }

}
