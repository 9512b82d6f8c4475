/*
 * Parcelable icon entry that Gson fills through the serialized names. writeToParcel and CREATOR
 * use one field order. The nullable TipInfo goes behind an int flag to TipInfo's own parcel code.
 * iconResId has no serialized name, so it travels only through the Parcel.
 */
package com.ss.android.buzz.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

public class BuzzProfileIconModel(
  @SerializedName("icon_id") private var iconId: Int,
  @SerializedName("icon_type") private val iconType: String,
  @SerializedName("icon_text") private val iconText: String?,
  @SerializedName("icon_image") private val iconImage: String?,
  @SerializedName("url") private val url: String?,
  @SerializedName("show_tip") private var isShow: Boolean,
  @SerializedName("tip_info") private val tipInfo: TipInfo?,
  private var iconResId: Int
) : Parcelable {
  public override fun describeContents(): Int {
    return 0
  }

  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(iconId)
    parcel.writeString(iconType)
    parcel.writeString(iconText)
    parcel.writeString(iconImage)
    parcel.writeString(url)
    // The boolean is stored as 1 or 0, and the reader treats any nonzero value as true.
    parcel.writeInt(if (isShow) 1 else 0)
    val tipInfo = this.tipInfo
    if (tipInfo != null) {
      parcel.writeInt(1)
      tipInfo.writeToParcel(parcel, 0)
    } else {
      parcel.writeInt(0)
    }
    parcel.writeInt(iconResId)
  }

  class BuzzProfileIconModelCreator : Parcelable.Creator<BuzzProfileIconModel> {
    public override fun createFromParcel(source: Parcel): BuzzProfileIconModel {
      // Reads must match writeToParcel step for step. For example, a flag int of 0 gives a null
      // tipInfo, and the next int goes straight to iconResId. A flag of 1 hands the parcel to
      // TipInfo.CREATOR first. iconType is declared non-null, so the string written for it is
      // never null and the !! holds.
      return BuzzProfileIconModel(
        source.readInt(),
        source.readString()!!,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readInt() != 0,
        if (source.readInt() != 0) TipInfo.CREATOR.createFromParcel(source) else null,
        source.readInt()
      )
    }

    public override fun newArray(size: Int): Array<BuzzProfileIconModel?> {
      return arrayOfNulls(size)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<BuzzProfileIconModel> = BuzzProfileIconModelCreator()
  }
}
