package com.ss.android.application.article.feed

import com.ss.android.application.app.event.ClickPushArticleEvent
import com.ss.android.application.app.event.SwitchCategoryEvent
import com.ss.android.application.app.event.UpdateListEvent
import com.ss.android.application.app.opinions.event.OpinionDigActionEvent
import com.ss.android.application.article.detail.FavorClickEvent
import com.ss.android.application.article.video.download.RequestDownloadVideoEvent
import com.ss.android.application.article.video.event.FloatLayerStatusChangeEvent
import com.ss.android.application.community.signin.LoginStateEvent
import com.ss.android.bean.download.DownloadProgressEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Hears the events of one category's feed page on the bus and applies them to the page's list. */
class FeedCategorySubscriber(private val page: ArticleFeedFragment) {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDownloadVideoProgress(event: DownloadProgressEvent) {
        if (event.isValid) page.refreshAdapter()
    }

    @Subscribe
    fun onRequestDownloadVideo(event: RequestDownloadVideoEvent) {
        event.article?.let { page.startArticleDownload(it, "share") }
    }

    /** The sticky push click is taken once: the list redraws the opened article as read. */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun getClickPushArticleEvent(event: ClickPushArticleEvent) {
        EventBus.getDefault().removeStickyEvent(event)
        page.refreshAdapter()
    }

    /** Reloads the page when the event names its category. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateList(event: UpdateListEvent) {
        if (!event.category.isNullOrEmpty() && event.category == page.category) page.initData()
    }

    /** The feed leaves this category: its video stops. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchCategory(event: SwitchCategoryEvent) {
        page.videoPlayer?.pause()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpinionDigActionEventBus(event: OpinionDigActionEvent) = page.refreshAdapter()

    /** Signing in reloads the page for the user. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFeedSignInEvent(event: LoginStateEvent) {
        if (event.isLogin) page.initData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFloatLayerStatusChangeEvent(event: FloatLayerStatusChangeEvent) = page.refreshAdapter()

    /** The favorite state of the clicked item's article follows the click. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavorClick(event: FavorClickEvent) {
        page.articleItems.mapNotNull { it?.article }.filter { it.mItemId == event.itemId }.forEach { it.mUserRepin = event.userRepin }
        page.refreshAdapter()
    }
}
