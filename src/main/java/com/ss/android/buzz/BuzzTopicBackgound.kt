/*
 * Describes a topic's background as Gson reads it: forum id, cover image and link, each with a
 * default.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

data class BuzzTopicBackgound(
    @SerializedName("forum_id") val forumId: Long? = 0,
    @SerializedName("cover") val image: BzImage? = null,
    @SerializedName("link") val link: String? = ""
) {
    companion object {
        private const val DEFAULT_WIDTH = 36
        private const val DEFAULT_HEIGHT = 138
    }
}
