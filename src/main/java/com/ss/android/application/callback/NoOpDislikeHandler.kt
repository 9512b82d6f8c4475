/*
 * DislikeHandler whose members do nothing: dialog is null, showDislike shows no panel and never
 * calls dislikeBtnClickListener, and setPosition, hide and refresh have no effect.
 */
package com.ss.android.application.callback

import android.app.Activity
import android.app.Dialog
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.AdBrowserHost
import com.ss.android.application.article.dislike.listener.DislikeBtnClickListener
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper

class NoOpDislikeHandler : DislikeHandler {
    /**
     * Always null, because no dislike panel is ever built.
     */
    override val dialog: Dialog?
        get() = null

    /**
     * Accepts a null activity and article, but ignores all of its arguments, including panelExtra.
     */
    override fun showDislike(activity: Activity?,
                             article: Article?,
                             dislikeBtnClickListener: DislikeBtnClickListener,
                             browserFragment: AdBrowserHost?,
                             helper: StatisticParams?,
                             paramHelper: EventParamHelper,
                             panelExtra: Map<String, Any>?) {
    }

    override fun setPosition(position: Int) {
    }

    override fun hide() {
    }

    override fun refresh() {
    }
}
