package com.ss.android.application.article.myposts

import android.app.Activity
import com.ss.android.application.app.core.EventHelper
import com.ss.android.framework.statistic.event.StatisticParams

/**
 * What the my-posts screen gives the post actions: the screen is an activity that is a [Page],
 * and hands on its event helper and the params of its events.
 */
object MyPostsHelper {

    /** The my-posts screen. */
    interface Page {
        fun getEventHelper(): EventHelper?

        fun getActionParams(): StatisticParams?

        fun getLogExtraParams(withPosition: Boolean): StatisticParams?
    }

    @JvmStatic
    fun isMyPostsActivity(activity: Activity?): Boolean = activity is Page

    @JvmStatic
    fun getEventHelper(activity: Activity?): EventHelper? = (activity as? Page)?.getEventHelper()

    @JvmStatic
    fun getActionParams(activity: Activity?): StatisticParams? = (activity as? Page)?.getActionParams()

    @JvmStatic
    fun getLogExtraParams(activity: Activity?, withPosition: Boolean): StatisticParams? =
        (activity as? Page)?.getLogExtraParams(withPosition)
}
