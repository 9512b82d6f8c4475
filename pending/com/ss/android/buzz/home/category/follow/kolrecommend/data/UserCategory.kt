package com.ss.android.buzz.home.category.follow.kolrecommend.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.BzImage
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from constructor properties only, so new fields belong
 * in the constructor.
 */
@Parcelize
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
}
