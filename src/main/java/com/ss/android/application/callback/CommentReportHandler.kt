package com.ss.android.application.callback

import android.app.Activity
import android.app.Dialog
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.comment.CommentItem
import com.ss.android.application.article.detail.AdBrowserHost
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper

/** Hears the outcome of a report that a [CommentReportHandler] sent. */
interface ReportActionListener

/**
 * Reports an article, an article by id, or a comment, through the report dialog that it shows
 * ([dialog] while one is shown); the setters give the statistics and which panel entries show.
 */
interface CommentReportHandler {
    val dialog: Dialog?

    fun reportArticle(context: Activity, repostId: Int, article: Article, sourcePage: String?, reportActionListener: ReportActionListener, browserFragment: AdBrowserHost?, eventHelper: EventParamHelper?)

    fun reportArticleId(context: Activity, articleId: Long, sourceParam: String, reportActionListener: ReportActionListener, detailHelperCallback: AdBrowserHost, paramHelper: EventParamHelper)

    fun reportComment(context: Activity, comment: CommentItem, sourceParam: String, actionListener: ReportActionListener?, browserFragment: AdBrowserHost?, paramHelper: EventParamHelper)

    fun setStatisticParams(o: StatisticParams)

    fun setLogExtra(mLogExtra: String)

    fun setReportEnabled(isEnableReport: Boolean)

    fun setCommentEnabled(isCommentEnabled: Boolean)

    fun setDislikeEnabled(isDislikeEnabled: Boolean)

    fun setShareEnabled(isShareEnabled: Boolean)
}
