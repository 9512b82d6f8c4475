package com.ss.android.application.app.mainpage

import android.content.Context
import android.text.TextUtils
import com.bytedance.i18n.business.topbuzzBase.service.BottomTabService
import com.ss.android.article.master.id.R

/**
 * Fixed lookup tables that turn a tab's log name into a numeric tab id, and turn that id into a
 * feed category id, a lowercase log name and a localized title. Ids a table does not cover give -1
 * or an empty string. The tables differ in coverage: 3 and 12 have log names but no category or
 * title, 13 has a category and title but no log name, and 14 has only a log name. For example,
 * "Video" gives 1, category "13", name "video" and the all-categories title.
 */
object BottomTabResolver : BottomTabService {

    override fun getTabId(tabNameForLog: String?): Int {
        // Null or empty input gives -1, the same as an unknown name. Matching is case-sensitive,
        // so "Me" gives 3 but "me" or "mine" gives -1.
        return if (TextUtils.isEmpty(tabNameForLog)) {
            -1
        } else when (tabNameForLog) {
            "General" -> 0
            "Video" -> 1
            "Subscribe" -> 2
            "Me" -> 3
            "Gif" -> 4
            "Local" -> 5
            "Funny" -> 6
            "Stories" -> 7
            "topic" -> 14
            "Discovery" -> 10
            "photo" -> 11
            "notification" -> 12
            "coupon" -> 13
            "election" -> 16
            else -> -1
        }
    }

    /**
     * Returns an empty string for ids with no feed category, such as 3 (Me) and 12 (notification).
     */
    override fun getCategoryId(tabId: Int): String {
        return when (tabId) {
            0 -> "0"
            1 -> "13"
            2 -> "72"
            4 -> "52"
            5 -> "222"
            6 -> "71"
            7 -> "350"
            10 -> "401"
            11 -> "487"
            13 -> "532"
            16 -> "35"
            else -> ""
        }
    }

    /**
     * Names here are lowercase and may differ from what getTabId accepts: 3 gives "mine", while
     * getTabId expects "Me".
     */
    override fun getTabName(tabId: Int): String {
        return when (tabId) {
            0 -> "general"
            1 -> "video"
            2 -> "subscribe"
            3 -> "mine"
            4 -> "gif"
            5 -> "local"
            6 -> "funny"
            7 -> "stories"
            10 -> "discovery"
            11 -> "photo"
            12 -> "notification"
            14 -> "topic"
            16 -> "election"
            else -> ""
        }
    }

    override fun getTabTitle(context: Context, tabId: Int): String {
        return when (tabId) {
            // Ids 0 and 1 share the same all-categories title.
            0 -> context.getString(R.string.category_all)
            1 -> context.getString(R.string.category_all)
            2 -> context.getString(R.string.subscribe_follow)
            4 -> context.getString(R.string.bottom_tab_gif_title)
            5 -> context.getString(R.string.bottom_tab_local_title)
            6 -> context.getString(R.string.bottom_tab_funny_title)
            7 -> context.getString(R.string.bottom_tab_stories_title)
            10 -> context.getString(R.string.bottom_tab_discovery_title)
            11 -> context.getString(R.string.bottom_tab_photos)
            13 -> context.getString(R.string.bottom_tab_coupon)
            16 -> context.getString(R.string.bottom_tab_election)
            else -> ""
        }
    }
}
