package com.ss.android.application.app.opinions.instream

import android.os.Bundle
import com.ss.android.application.article.feed.CategoryFeedFragment
import com.ss.android.application.article.video.event.CommentClickEvent
import com.ss.android.application.article.video.event.VideoCommentCloseEvent
import com.ss.android.topbuzz.base.page.host.TopBuzzFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The opinion stream of one group (arguments "category_parameter", "category", "list_type",
 * "article_list_data_key"): the items its launcher saved, in the category feed list.
 */
class InnerOpinionFragment : CategoryFeedFragment(), TopBuzzFragment {

    /** Back is not taken by the stream: false, so the screen closes. */
    fun handleBackPressed(): Boolean = false

    /** On the bus while it lives: the feed's events and the comment panel's. */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCommentClickEvent(event: CommentClickEvent) = super.onCommentClickEvent(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) = super.onVideoCommentCloseEvent(event)
}
