/*
 * Gson model of one page of notifications. It holds the entries, a has_more flag and time and
 * cursor bounds. Only the entries, hasMore and nextCursor are visible outside. The bounds stay
 * private, and of those only max_cursor and cursor feed nextCursor.
 */
package com.ss.android.notification.model

import com.google.gson.annotations.SerializedName

class NotificationPage {

    @SerializedName(value = "data")
    var notifications: List<NotificationBean>? = null
        private set

    @SerializedName(value = "has_more")
    var hasMore: Boolean = false
        private set

    @SerializedName(value = "min_behot_time")
    private var mMinBehotTime: Long? = null

    @SerializedName(value = "max_behot_time")
    private var mMaxBehotTime: Long? = null

    @SerializedName(value = "min_cursor")
    private var min_cursor: Long? = null

    @SerializedName(value = "max_cursor")
    private var max_cursor: Long? = null

    @SerializedName(value = "cursor")
    private var cursor: Long? = null

    /** Where the next page starts: the answer's max_cursor, else its cursor (null on neither). */
    fun nextCursor(): Long? = max_cursor ?: cursor

}
