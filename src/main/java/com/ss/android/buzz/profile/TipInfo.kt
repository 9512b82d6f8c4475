/*
 * Parcelable tip, mapped by Gson, with id, start time, type, text, strategy type and an optional
 * IconStrategy. writeToParcel and TipInfoCreator share one field order, and the strategy is
 * written behind a 0/1 flag and delegated to IconStrategy's parcel code.
 */
package com.ss.android.buzz.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class TipInfo(
  @SerializedName("id") private val tipId: String? = "",
  @SerializedName("start_time") private val startTime: Long = 0,
  @SerializedName("tip_type") private val tipType: Int = 0,
  @SerializedName("tip_text") private val tipText: String? = null,
  @SerializedName("strategy_type") private val strategyType: Int = 0,
  @SerializedName("strategy") private val strategy: IconStrategy? = null
) : Parcelable {
  public override fun describeContents(): Int {
    return 0
  }

  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(tipId)
    parcel.writeLong(startTime)
    parcel.writeInt(tipType)
    parcel.writeString(tipText)
    parcel.writeInt(strategyType)
    val strategy = this.strategy
    if (strategy != null) {
      parcel.writeInt(1)
      strategy.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
  }

  class TipInfoCreator : Parcelable.Creator<TipInfo> {
    /**
     * TipInfo is embedded in BuzzProfileIconModel's parcel. Reading one field too few or too many
     * here would shift every later read of that icon, such as its iconResId.
     */
    public override fun createFromParcel(source: Parcel): TipInfo {
      return TipInfo(
        source.readString(),
        source.readLong(),
        source.readInt(),
        source.readString(),
        source.readInt(),
        if (source.readInt() != 0) IconStrategy.CREATOR.createFromParcel(source) else null
      )
    }

    public override fun newArray(size: Int): Array<TipInfo?> {
      return arrayOfNulls(size)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<TipInfo> = TipInfoCreator()
  }
}
