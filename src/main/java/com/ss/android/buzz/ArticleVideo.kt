package com.ss.android.buzz

import com.google.gson.annotations.SerializedName

/**
 * The video of a buzz article ("video" of the article JSON): its id (the key that players and
 * downloads use), its state, its play URL, its cover and its size.
 */
class ArticleVideo {
    @SerializedName(value = "video_id", alternate = ["id", "vid"])
    var id: String? = null

    /** The video's state on the server (see VideoStatus); null when the JSON has none. */
    @SerializedName("status")
    var status: Int? = null

    @SerializedName(value = "play_url", alternate = ["url"])
    var playUrl: String? = null

    @SerializedName("url_list")
    var urlList: List<UrlListItem>? = null

    @SerializedName("cover")
    var cover: BzImage? = null

    @SerializedName("duration")
    var duration: Double = 0.0

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    /**
     * The URL that a player opens for [url]: the URL itself when it is absolute; a scheme-relative
     * one ("//host/path") gets https; a blank one falls back to the first entry of [urlList]. Null
     * when there is none.
     */
    fun resolvePlayUrl(url: String?): String? {
        val candidate = url?.trim()?.takeIf { it.isNotEmpty() }
            ?: urlList?.firstOrNull { !it.url.isNullOrBlank() }?.url?.trim()
            ?: return null
        return if (candidate.startsWith("//")) "https:$candidate" else candidate
    }
}
