package com.ss.android.application.app.userguide

import com.google.gson.annotations.SerializedName

/**
 * The server's configuration of the user guides (Gson): which guides are on (switchBits: bit 0
 * local, 1 share, 2 dislike, 3 channel, 4 football; a negative value turns all off), how often
 * each shows, and the bubble texts in order (channel, dislike, share).
 */
class FormBoardModel {
    @SerializedName("switch")
    var switchBits: Int = 0

    /** How many times the football channel guide shows at most. */
    @SerializedName("max_show_count")
    var maxShowCount: Int = 0

    @SerializedName("items")
    var items: List<Item> = emptyList()

    @SerializedName("dislike")
    var dislikeItem: Item? = null

    @SerializedName("share")
    var shareItem: Item? = null

    @SerializedName("category")
    var categoryItem: Item? = null

    /** One guide: its action type ("dislike", "share", "channel"), text and limits. */
    class Item {
        @SerializedName("type")
        var type: String = ""

        @SerializedName("title")
        var title: String = ""

        @SerializedName("max_show_count")
        var maxShowCount: Int = 0

        /** Shows a day at most; the guide waits 24 hours divided by this between shows. */
        @SerializedName("shows_per_day")
        var showsPerDay: Int = 0
    }
}
