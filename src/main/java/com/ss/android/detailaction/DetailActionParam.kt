package com.ss.android.detailaction

/**
 * Where an action (share, favor, repost ...) was started: the page, the position on it, the view
 * section for statistics, and the action type asked for there. Values are fixed at creation;
 * [type] is [actionType] and [section] is [viewSection] under the names some callers use.
 */
class DetailActionParam @JvmOverloads constructor(
    @JvmField val position: String,
    @JvmField val actionType: Int = 0,
    @JvmField val viewSection: String? = null,
    @JvmField val pageType: Int = 0,
    @JvmField val pageName: String? = null
) {
    @JvmField
    val type: Int = actionType

    @JvmField
    val section: String? = viewSection

    /** [position] under the name the share events use. */
    val positionName: String
        get() = position

    /** Whether the item was saved when the panel opened; the panel keeps it up to date. */
    @JvmField
    var userRepin: Boolean = false

    override fun toString(): String =
        "DetailActionParam(position=$position, actionType=$actionType, viewSection=$viewSection, " +
            "pageType=$pageType, pageName=$pageName)"
}
