/*
 * Describes a user category with an id, a name, an optional banner image and a route. Gson parses
 * it, and Android components pass it to each other as a Parcelable.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage

class UserCategory(
  @SerializedName("user_category_id")
  val categoryId: Long = 0,
  @SerializedName("user_category_name")
  val categoryName: String = "",
  @SerializedName("banner_url")
  val bannerUrl: BzImage? = null,
  @SerializedName("jumper_url")
  val routeUrl: String = "",
) : Parcelable {
  // Written by hand: the Parcelize compiler plugin is not available to this build.
  constructor(parcel: Parcel) : this(
    parcel.readLong(),
    parcel.readString() ?: "",
    parcel.readParcelable(BzImage::class.java.classLoader),
    parcel.readString() ?: ""
  )

  /**
   * Writes the fields in exactly the order the Parcel constructor reads them. Changing one without
   * the other corrupts every field that follows.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeLong(categoryId)
    parcel.writeString(categoryName)
    parcel.writeParcelable(bannerUrl, flags)
    parcel.writeString(routeUrl)
  }

  override fun describeContents(): Int = 0

  /**
   * Android looks up this named companion, CREATOR, as a static field to recreate instances.
   */
  companion object CREATOR : Parcelable.Creator<UserCategory> {
    override fun createFromParcel(parcel: Parcel): UserCategory = UserCategory(parcel)

    override fun newArray(size: Int): Array<UserCategory?> = arrayOfNulls(size)
  }
}
