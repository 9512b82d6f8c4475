/*
 * Builds the fullscreen action row in code: a one-line title taking the spare width, the comment
 * count beside it, then share icons appended through addActionView. The param helper and log
 * callback are only stored, and double taps always return false so the render view's listeners
 * handle them.
 */
package com.ss.android.application.article.video.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.application.app.core.VideoLogCallback
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The fullscreen action row: the article's title and comment count, then the action views
 * (share icons) added to it. A double tap is left to the render view's listeners.
 */
class FullScreenActionLayout(context: Context) : LinearLayout(context), FullScreenActionView {
    private val titleView = TextView(context)
    private val commentView = TextView(context)
    private var paramHelper: EventParamHelper? = null
    private var logCallback: VideoLogCallback? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        titleView.maxLines = 1
        // Width 0 with weight 1 makes the title fill whatever the count and action views leave, so
        // a long title is cut short instead of pushing them off the row.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(commentView)
    }

    override fun getView(): View = this

    override fun setEventParamHelper(helper: EventParamHelper?) {
        paramHelper = helper
    }

    override fun setLogCallBack(callback: VideoLogCallback?) {
        logCallback = callback
    }

    override fun setTextColor(color: Int) {
        titleView.setTextColor(color)
        commentView.setTextColor(color)
    }

    override fun bindArticle(article: Article?) {
        titleView.text = article?.mTitle
        // A null article leaves both views empty rather than showing the last item's values.
        commentView.text = article?.mCommentCount?.toString()
    }

    override fun handleDoubleTap(renderView: View): Boolean = false

    fun setHideComment(hide: Boolean) {
        commentView.visibility = if (hide) View.GONE else View.VISIBLE
    }

    /**
     * Each call appends after the title, count and earlier action views, so icons appear in call
     * order at the row's end.
     */
    fun addActionView(view: View, params: LayoutParams) {
        addView(view, params)
    }
}
