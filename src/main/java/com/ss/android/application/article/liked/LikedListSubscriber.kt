/*
 * Hands the liked list's EventBus events to the page it was built with: ViewState card actions,
 * comment clicks and video-comment closes, each to the page method of the same name. Each is
 * delivered on the main thread, and only while this object is registered.
 */
package com.ss.android.application.article.liked

import com.ss.android.application.article.feed.ArticleFeedFragment
import com.ss.android.application.article.video.event.CommentClickEvent
import com.ss.android.application.article.video.event.VideoCommentCloseEvent
import com.ss.android.buzz.state.ViewState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Hands the card and comment events of the liked articles list to its page. */
class LikedListSubscriber(private val page: ArticleFeedFragment) {
    @Subscribe(threadMode = ThreadMode.MAIN) fun onActionEvent(event: ViewState) = page.onActionEvent(event)
    /**
     * Comment clicks go to the page's onCommentClickEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun onCommentClickEvent(event: CommentClickEvent) = page.onCommentClickEvent(event)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) = page.onVideoCommentCloseEvent(event)
}
