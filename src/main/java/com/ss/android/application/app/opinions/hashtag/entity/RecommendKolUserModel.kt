/*
 * One page of recommended users read by Gson, plus a flag telling whether more exist.
 */
package com.ss.android.application.app.opinions.hashtag.entity

import com.google.gson.annotations.SerializedName

data class RecommendKolUserModel(
    @SerializedName("active_users") var recommendKolUserList: List<RecommendKolUser.KolUserInfo>? = null,
    @SerializedName("has_more") var hasMore: Boolean = false
)
