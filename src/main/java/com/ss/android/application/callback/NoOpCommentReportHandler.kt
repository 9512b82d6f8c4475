/*
 * Implements CommentReportHandler with members that do nothing: dialog is always null, every
 * report call returns without showing anything or calling its listener, and every setter discards
 * its value. Callers can hold and call it like any other handler, but they must handle a null
 * dialog.
 */
package com.ss.android.application.callback

import android.app.Activity
import android.app.Dialog
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.comment.CommentItem
import com.ss.android.application.article.detail.AdBrowserHost
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.framework.statistic.params.EventParamHelper

class NoOpCommentReportHandler : CommentReportHandler {
  /**
   * Always null, since no dialog is ever created.
   */
  override val dialog: Dialog?
    get() = null

  /**
   * Returns at once and never invokes reportActionListener, so anything waiting on that listener
   * gets no callback.
   */
  override fun reportArticle(context: Activity, repostId: Int, article: Article, sourcePage: String?, reportActionListener: ReportActionListener, browserFragment: AdBrowserHost?, eventHelper: EventParamHelper?) {
  }

  override fun reportArticleId(context: Activity, articleId: Long, sourceParam: String, reportActionListener: ReportActionListener, detailHelperCallback: AdBrowserHost, paramHelper: EventParamHelper) {
  }

  override fun reportComment(context: Activity, comment: CommentItem, sourceParam: String, actionListener: ReportActionListener?, browserFragment: AdBrowserHost?, paramHelper: EventParamHelper) {
  }

  override fun setStatisticParams(o: StatisticParams) {
  }

  override fun setLogExtra(mLogExtra: String) {
  }

  override fun setReportEnabled(isEnableReport: Boolean) {
  }

  override fun setCommentEnabled(isCommentEnabled: Boolean) {
  }

  override fun setDislikeEnabled(isDislikeEnabled: Boolean) {
  }

  override fun setShareEnabled(isShareEnabled: Boolean) {
  }
}
