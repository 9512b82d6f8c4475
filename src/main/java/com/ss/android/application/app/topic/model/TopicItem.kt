package com.ss.android.application.app.topic.model

import org.json.JSONObject

/**
 * One topic of a feed's topic card: its id, title, cover image and the link it opens, with the
 * impression id of the response that brought it.
 */
class TopicItem {
    var id: Long = 0L
    var title: String? = null
    var imageUrl: String? = null
    var openUrl: String? = null
    var imprId: String? = null

    /** Reads "id", "title", "image_url" and "open_url"; a topic without an id is rejected. */
    fun parseJson(json: JSONObject) {
        id = json.getLong("id")
        title = json.optString("title")
        imageUrl = json.optString("image_url")
        openUrl = json.optString("open_url")
    }
}
