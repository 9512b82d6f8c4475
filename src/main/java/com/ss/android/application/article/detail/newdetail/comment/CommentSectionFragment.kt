package com.ss.android.application.article.detail.newdetail.comment

import android.os.SystemClock
import android.view.View
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.detail.newdetail.commentdetail.CommentDetailFragment
import com.ss.android.application.commentbusiness.CommentAddedEvent
import com.ss.android.application.commentbusiness.comment.list.list.view.AbsCommentListFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The comment section of an article's detail page. It shows its list again when a comment is
 * added, redraws it when the list or one of its comments changes, and times the reader's stay in
 * it ([stayStartTime], from [ArticleCommentAreaStayEvent] until the stay is reset).
 */
class CommentSectionFragment : AbsCommentListFragment() {
    /** When the reader's stay in the section began (elapsed realtime); 0 while not staying. */
    var stayStartTime = 0L
        private set

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentAddedEvent(event: CommentAddedEvent) {
        listView?.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListChangeEvent(event: CommentListChangeEvent) {
        listView?.render()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentChangeEvent(event: CommentDetailFragment.CommentChangeEvent) {
        if (listView?.presenter?.comments?.contains(event.comment) == true) listView?.render()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onArticleCommentAreaStay(event: ArticleCommentAreaStayEvent) {
        if (stayStartTime == 0L) stayStartTime = SystemClock.elapsedRealtime()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetArticleCommentAreaStay(event: ResetArticleCommentAreaStayEvent) {
        stayStartTime = 0L
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onBockUserResultEvent(event: BlockUserResultEvent) {
        super.onBockUserResultEvent(event)
    }
}
