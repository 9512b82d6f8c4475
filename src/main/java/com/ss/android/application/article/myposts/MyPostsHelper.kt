package com.ss.android.application.article.myposts

import android.app.Activity
import com.ss.android.application.app.core.EventHelper
import com.ss.android.framework.statistic.event.StatisticParams

/**
 * What the post action panel asks of the "my posts" screen: a screen is it when it implements
 * [MyPostsPage], which gives its event helper and the params of the events logged there.
 */
object MyPostsHelper {

    interface MyPostsPage {
        val eventHelper: EventHelper?
        val actionParams: StatisticParams?
        fun getLogExtraParams(withPosition: Boolean): StatisticParams?
    }

    @JvmStatic
    fun isMyPostsActivity(activity: Activity?): Boolean = activity is MyPostsPage

    @JvmStatic
    fun getEventHelper(activity: Activity?): EventHelper? = (activity as? MyPostsPage)?.eventHelper

    @JvmStatic
    fun getActionParams(activity: Activity?): StatisticParams? = (activity as? MyPostsPage)?.actionParams

    @JvmStatic
    fun getLogExtraParams(activity: Activity?, withPosition: Boolean): StatisticParams? =
        (activity as? MyPostsPage)?.getLogExtraParams(withPosition)
}
