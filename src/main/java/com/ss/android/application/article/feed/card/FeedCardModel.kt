package com.ss.android.application.article.feed.card

import com.google.gson.annotations.SerializedName

/** A feed card cell as the server gives it: its id, title, description and the link it opens. */
class FeedCardModel {
    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("open_url")
    var openUrl: String? = null
}
