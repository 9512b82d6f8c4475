package com.ss.android.application.app.opinions.hashtag.entity

import com.google.gson.annotations.SerializedName

/**
 * One tab of a hashtag page's stream as the server lists it: the category id that the tab's feed
 * loads, its title, the feed's sort type and the tab's place among the tabs.
 */
data class TabInfo(
    @SerializedName("id") val id: String = "",
    @SerializedName("name") val name: String? = null,
    @SerializedName("sort_type") val sortType: Int = 0,
    @SerializedName("rank") val rank: Int = 0
)
