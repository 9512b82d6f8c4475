package com.ss.android.application.article.detail.newdetail.subscriber

import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Listens, between [start] and [stop], for the block results of the article's author [authorId]
 * and hands each successful one (true when blocked, false when unblocked) to [onAuthorBlocked].
 */
class ArticleDetailSubscriber(private val authorId: Long, private val onAuthorBlocked: (Boolean) -> Unit) {
    fun start() = EventBus.getDefault().register(this)

    fun stop() = EventBus.getDefault().unregister(this)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBockUserResultEvent(event: BlockUserResultEvent) {
        if (event.isSuccess && event.userId == authorId) onAuthorBlocked(event.isBlocked)
    }
}
