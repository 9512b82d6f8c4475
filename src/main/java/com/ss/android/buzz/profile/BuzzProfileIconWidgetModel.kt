/*
 * Parcelable wrapper, mapped by Gson, for a message, error message, server time and a list of
 * BuzzProfileIconModel. The list is written as a presence flag, then a count, then each icon
 * through its own writeToParcel. The creator reads that same sequence back.
 */
package com.ss.android.buzz.profile

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BuzzProfileIconWidgetModel(
  @SerializedName("message") private val message: String? = null,
  @SerializedName("error_message") private val errorMessage: String? = null,
  @SerializedName("server_time") private val serverTime: String? = null,
  @SerializedName("data") private val iconList: List<BuzzProfileIconModel>? = null
) : Parcelable {
  public override fun describeContents(): Int {
    return 0
  }

  public override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(message)
    parcel.writeString(errorMessage)
    parcel.writeString(serverTime)
    val iconList = this.iconList
    // A null list writes only the 0 flag. An empty list writes 1 and a count of 0, so null and
    // empty come back as distinct values.
    if (iconList != null) {
      parcel.writeInt(1)
      parcel.writeInt(iconList.size)
      for (model in iconList) {
        model.writeToParcel(parcel, 0)
      }
    } else {
      parcel.writeInt(0)
    }
  }

  class BuzzProfileIconWidgetModelCreator : Parcelable.Creator<BuzzProfileIconWidgetModel> {
    public override fun createFromParcel(source: Parcel): BuzzProfileIconWidgetModel {
      val message = source.readString()
      val errorMessage = source.readString()
      val serverTime = source.readString()
      val list: ArrayList<BuzzProfileIconModel>?
      if (source.readInt() != 0) {
        var count = source.readInt()
        list = ArrayList(count)
        // Counts down from the stored size; a count of 3 reads three icons in turn. Each read
        // consumes that icon's whole record, tip included.
        while (count != 0) {
          list.add(BuzzProfileIconModel.CREATOR.createFromParcel(source))
          count--
        }
      } else {
        list = null
      }
      return BuzzProfileIconWidgetModel(message, errorMessage, serverTime, list)
    }

    public override fun newArray(size: Int): Array<BuzzProfileIconWidgetModel?> {
      return arrayOfNulls(size)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<BuzzProfileIconWidgetModel> = BuzzProfileIconWidgetModelCreator()
  }
}
