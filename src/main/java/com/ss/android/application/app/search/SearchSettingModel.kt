/*
 * Gson-mapped search settings, with the hashtag display count defaulting to 5.
 */
package com.ss.android.application.app.search

import com.google.gson.annotations.SerializedName

class SearchSettingModel {
    @SerializedName("hot_hashtag_max_display_count")
    val hotHashTagMaxDisplayCount = 5
}
