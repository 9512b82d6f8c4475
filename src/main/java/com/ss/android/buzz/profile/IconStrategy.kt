/*
 * Parcelable pair of Gson-mapped ints, repeat interval and repeat times, both defaulting to 0 and
 * written as two ints.
 */
package com.ss.android.buzz.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class IconStrategy(
  @SerializedName("repeat_interval") private val repeatInterval: Int = 0,
  @SerializedName("repeat_times") private val repeatTimes: Int = 0
) : Parcelable {
  public override fun describeContents(): Int {
    return 0
  }

  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(repeatInterval)
    parcel.writeInt(repeatTimes)
  }

  class IconStrategyCreator : Parcelable.Creator<IconStrategy> {
    public override fun createFromParcel(source: Parcel): IconStrategy {
      // Kotlin evaluates arguments left to right, so the first int read fills repeatInterval and
      // the second fills repeatTimes, matching the write order.
      return IconStrategy(source.readInt(), source.readInt())
    }

    public override fun newArray(size: Int): Array<IconStrategy?> {
      return arrayOfNulls(size)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<IconStrategy> = IconStrategyCreator()
  }
}
