package com.ss.android.application.article.feed.immersive.comment

import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.newdetail.applyCommentCount
import com.ss.android.application.commentbusiness.CommentCountEvents
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps the comment count of the article whose comment list is open: a count only known as a
 * change is taken from the article's count and stored back in the event; onCount is told the count.
 */
class ImmersiveCommentListSubscriber(private val article: Article, private val onCount: (Int) -> Unit) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListUpdate(event: CommentCountEvents) {
        if (applyCommentCount(article, event)) onCount(event.commentCount)
    }
}
