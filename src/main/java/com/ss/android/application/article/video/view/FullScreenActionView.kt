package com.ss.android.application.article.video.view

import android.view.View
import com.ss.android.application.app.core.VideoLogCallback
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

/** The action row a fullscreen video shows under its bottom bar. */
interface FullScreenActionView {
    fun getView(): View

    fun setEventParamHelper(helper: EventParamHelper?)

    fun setLogCallBack(callback: VideoLogCallback?)

    fun setTextColor(color: Int)

    fun bindArticle(article: Article?)

    /** Returns whether the double tap on [renderView] was taken. */
    fun handleDoubleTap(renderView: View): Boolean
}
