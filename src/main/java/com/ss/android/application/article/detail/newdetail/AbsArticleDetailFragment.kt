package com.ss.android.application.article.detail.newdetail

import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ss.android.action.UserActionEvent
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.FavorClickEvent
import com.ss.android.application.commentbusiness.CommentCountEvents
import com.ss.android.article.master.id.R
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.videodowload.VideoDownloadManager
import org.greenrobot.eventbus.EventBus

/**
 * A detail fragment: shows the article it is given (title, source, content, and a line with its
 * comment and like counts), as NewDetailActivity does, and is on the EventBus while its view
 * lives. Each subclass declares the subscriber methods that DetailEventIndex names for it; they
 * change the state kept here.
 */
abstract class AbsArticleDetailFragment : Fragment() {
    var article: Article? = null
        private set

    /** When the reader entered the comment area (elapsedRealtime), 0 outside it. */
    var commentAreaStayStart = 0L
        private set

    /** The comment area stay counted so far, in ms. */
    var commentAreaStayMillis = 0L
        private set

    /** The author of the article was blocked: the content is hidden. */
    var authorBlocked = false
        private set

    /** The percent of the article's video downloaded, or -1. */
    var downloadProgress = -1
        protected set

    private var titleView: TextView? = null
    private var sourceView: TextView? = null
    private var contentView: TextView? = null
    private var statusView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.new_detail_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        titleView = view.findViewById(R.id.new_detail_title)
        sourceView = view.findViewById(R.id.new_detail_source)
        contentView = view.findViewById(R.id.new_detail_content)
        statusView = view.findViewById(R.id.new_detail_status)
        EventBus.getDefault().register(this)
        render()
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** Shows the article. */
    fun bindArticle(article: Article) {
        this.article = article
        render()
    }

    protected fun render() {
        val article = article ?: return
        titleView?.text = article.mTitle
        sourceView?.text = if (TextUtils.isEmpty(article.mSource)) article.mAuthorName else article.mSource
        val body = if (!TextUtils.isEmpty(article.mContent)) article.mContent else article.mUgcDescription
        contentView?.text = if (TextUtils.isEmpty(body) || authorBlocked) "" else Html.fromHtml(body)
        statusView?.visibility = View.VISIBLE
        statusView?.text = when {
            authorBlocked -> getString(R.string.detail_author_blocked)
            downloadProgress >= 0 -> getString(R.string.detail_download_progress, downloadProgress)
            else -> getString(R.string.detail_counts, article.mCommentCount, article.mDiggCount)
        }
    }

    /** A comment was added to the article shown. */
    protected fun addComment() {
        article?.let { it.mCommentCount++ }
        render()
    }

    protected fun updateCommentCount(event: CommentCountEvents) {
        if (applyCommentCount(article, event)) render()
    }

    protected fun enterCommentArea() {
        if (commentAreaStayStart == 0L) commentAreaStayStart = SystemClock.elapsedRealtime()
    }

    protected fun resetCommentAreaStay() {
        commentAreaStayStart = 0L
        commentAreaStayMillis = 0L
    }

    /** Counts the comment area stay up to now and goes on counting. */
    protected fun checkCommentAreaStay() {
        if (commentAreaStayStart == 0L) return
        val now = SystemClock.elapsedRealtime()
        commentAreaStayMillis += now - commentAreaStayStart
        commentAreaStayStart = now
    }

    protected fun updateFavor(event: FavorClickEvent) {
        val article = article ?: return
        if (event.itemId != article.mItemId) return
        article.mUserRepin = event.userRepin
        render()
    }

    /** Copies the digg or favorite state another page set on this article. */
    protected fun copyUserAction(event: UserActionEvent) {
        val article = article ?: return
        if (event.source === this || event.itemId != article.mItemId) return
        if (event is UserActionEvent.DiggEvent) {
            article.mUserDigg = event.userDigg
            article.mDiggCount = event.diggCount
            article.mUserBury = event.userBury
            article.mBuryCount = event.buryCount
        } else if (event is UserActionEvent.RepinEvent) {
            article.mUserRepin = event.userRepin
        }
        render()
    }

    protected fun onBlockResult(event: BlockUserResultEvent) {
        if (!event.isSuccess || article?.mAuthorId != event.userId.toString()) return
        authorBlocked = event.isBlocked
        render()
    }

    protected fun updateDownloadProgress(event: DownloadProgressEvent) {
        val percent = downloadPercent(article, event) ?: return
        downloadProgress = percent
        render()
    }
}

/**
 * Takes the count of an event for the article (its own count plus delta when the event has none,
 * stored back for later subscribers); false when the event is for another article.
 */
fun applyCommentCount(article: Article?, event: CommentCountEvents): Boolean {
    if (article == null || !event.isValid || event.groupId != article.mGroupId) return false
    if (event.commentCount < 0) event.setCommentCount(article.mCommentCount + event.delta)
    article.mCommentCount = event.commentCount
    return true
}

/** The download key of the article's video ("<video id>.mp4"), or null without a video. */
fun videoDownloadKey(article: Article?): String? = article?.mVideo?.id?.let { "$it.mp4" }

/** Downloads the article's video from its first address; false when it has none. */
fun downloadArticleVideo(article: Article?): Boolean {
    val key = videoDownloadKey(article) ?: return false
    val url = article?.mVideo?.urlList?.firstOrNull()?.url ?: return false
    VideoDownloadManager.downloadVideo(key, url)
    return true
}

/** The percent done of the event's download when it is the article's video, else null. */
fun downloadPercent(article: Article?, event: DownloadProgressEvent): Int? =
    if (event.isValid && event.itemId == videoDownloadKey(article)) (event.downloaded * 100 / event.total).toInt() else null
