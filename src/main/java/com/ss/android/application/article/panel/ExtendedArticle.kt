package com.ss.android.application.article.panel

import org.json.JSONObject

/**
 * An extended entity of the feed (cell type 4): a panel with an id, a title, an image and the
 * link it opens; with needLogPB it keeps the cell's log_pb for its events.
 */
class ExtendedArticle {
    @JvmField
    var id: Long = 0L
    var title: String? = null
    var imageUrl: String? = null
    var openUrl: String? = null
    var logPb: String? = null

    /** The entity was reported as shown, and when it showed (ms). */
    @JvmField
    var shown: Boolean = false

    @JvmField
    var showTime: Long = 0L

    fun parseJson(json: JSONObject, needLogPB: Boolean) {
        id = json.optLong("id")
        title = json.optString("title")
        imageUrl = json.optString("image_url")
        openUrl = json.optString("open_url")
        if (needLogPB) {
            logPb = json.optString("log_pb")
        }
    }

    companion object {
        /** An entity with an id, a title and a link to open. */
        @JvmStatic
        fun isValid(extended: ExtendedArticle?): Boolean =
            extended != null && extended.id > 0L && !extended.title.isNullOrEmpty() && !extended.openUrl.isNullOrEmpty()
    }
}
