package com.ss.android.application.article.article

import com.google.gson.annotations.SerializedName

/**
 * The preview of a link that a post shares ("url_preview_list" of the article JSON): the linked
 * page's title, the name of its site and its image, shown under the text of a tweet card.
 */
class UrlPreviewModel(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("source_name")
    val sourceName: String? = null,
    @SerializedName("image")
    val image: Image = Image()
) {
    /** The preview's image. */
    class Image(
        @SerializedName("url")
        val url: String? = null
    )
}
