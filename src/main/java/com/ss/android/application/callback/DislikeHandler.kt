package com.ss.android.application.callback

import android.app.Activity
import android.app.Dialog
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.AdBrowserHost
import com.ss.android.application.article.dislike.listener.DislikeBtnClickListener
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Shows the dislike panel for an article ([dialog] while shown), at the feed [setPosition] given;
 * [hide] closes it and [refresh] redraws it.
 */
interface DislikeHandler {
    val dialog: Dialog?

    fun showDislike(activity: Activity?,
                    article: Article?,
                    dislikeBtnClickListener: DislikeBtnClickListener,
                    browserFragment: AdBrowserHost?,
                    helper: StatisticParams?,
                    paramHelper: EventParamHelper,
                    panelExtra: Map<String, Any>?)

    fun setPosition(position: Int)

    fun hide()

    fun refresh()
}
