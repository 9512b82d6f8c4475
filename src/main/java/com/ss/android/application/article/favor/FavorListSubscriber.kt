/*
 * Forwards main-thread EventBus events to the page it serves. Download progress refreshes the
 * adapter, view-state and comment events go straight to the page's handlers, and unfavor events
 * remove matching items. The list belongs to the caller and is changed in place, so the page's
 * data has already changed when refreshAdapter runs.
 */
package com.ss.android.application.article.favor

import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.detail.FavorClickEvent
import com.ss.android.application.article.feed.ArticleFeedFragment
import com.ss.android.application.article.video.event.CommentClickEvent
import com.ss.android.application.article.video.event.VideoCommentCloseEvent
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.state.ViewState
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Keeps the favorites list (items) of a page in step: an item taken out of the favorites leaves it. */
class FavorListSubscriber(private val page: ArticleFeedFragment, private val items: MutableList<ArticleItem>) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDownloadProgress(event: DownloadProgressEvent) {
        // Invalid progress events cause no refresh.
        if (event.isValid) page.refreshAdapter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN) fun onActionEvent(event: ViewState) = page.onActionEvent(event)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onCommentClickEvent(event: CommentClickEvent) = page.onCommentClickEvent(event)
    @Subscribe(threadMode = ThreadMode.MAIN) fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) = page.onVideoCommentCloseEvent(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnFavorEvent(event: FavorClickEvent) {
        // Events with userRepin set are ignored. Otherwise every item with that item id is
        // removed, and the adapter refreshes only when something was actually removed.
        if (!event.userRepin && items.removeAll { it.article?.mItemId == event.itemId }) page.refreshAdapter()
    }
}
