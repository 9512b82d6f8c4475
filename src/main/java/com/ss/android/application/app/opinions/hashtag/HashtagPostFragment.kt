/*
 * Shows a feed of posts for one hashtag forum on top of FeedFragmentBase. onCreate reads the forum
 * id, sort type and category type from the fragment arguments, and setupFeedItem later copies them
 * into each feed query, so the arguments must be set before the fragment is created. Automatic
 * first loading is switched off, comment events are forwarded only while the fragment is attached,
 * and a rejected permission ends the loading state.
 */
package com.ss.android.application.app.opinions.hashtag

import android.os.Bundle
import android.util.Pair
import android.view.View
import com.ss.android.application.article.feed.FeedFragmentBase
import com.ss.android.application.article.feed.FeedQueryParams
import com.ss.android.application.article.video.event.CommentClickEvent
import com.ss.android.application.article.video.event.VideoCommentCloseEvent
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.topbuzz.base.ui.feed.PermissionCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HashtagPostFragment : FeedFragmentBase(), PermissionCallback {

    private var forumId = 0L
    private var categoryType = 0
    private var sortType = 0

    override fun getLayoutResId() = R.layout.hashtag_detail_post_fragment

    override fun getListType() = 18

    override fun isPreloadEnabled() = false

    override fun onFirstLoad() {
        //此处啥也不干
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set after super.onCreate, so any value the base class assigns during that
        // call is overridden here.
        isPreloadPending = true
        // With no arguments the three fields stay 0 and no category name is added to the event
        // parameters.
        arguments?.apply {
            forumId = getLong("forum_id", 0L)
            sortType = getInt("sort_type", 0)
            categoryType = getInt("category_type", 0)

            // The category name goes into the event parameters so statistics from this feed carry
            // it.
            eventParamHelper.put("category_name", getCategoryItem().category)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pull-to-refresh is disabled only for this one category; when refreshLayout is null
        // nothing changes.
        if (getCategoryItem().category == "521") {
            refreshLayout?.isEnabled = false
        }
    }

    override fun getChannelPair(): Pair<String, String> = Pair("channel_hashtag", getCategoryItem().category)

    override fun addLoadMorePlaceholder() {
        adapter?.setLoadMorePlaceholder(R.layout.feed_load_more_placeholder_layout, this)
    }

    override fun setupFeedItem(item: FeedQueryParams?) {
        super.setupFeedItem(item)
        // A null item is passed to the base and left untouched; a missing forum_id argument
        // reaches the query as the string "0".
        item?.categoryType = categoryType
        item?.sortType = sortType
        item?.forumId = forumId.toString()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCommentClickEvent(event: CommentClickEvent) {
        // The event reaches the base handler only while the fragment is added to an activity;
        // otherwise it is dropped.
        if (isAdded)
            super.onCommentClickEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) {
        if (isAdded)
            super.onVideoCommentCloseEvent(event)
    }

    override fun onPermissionRejected(requestCode: Int) {
        run {
            // The loading state is cleared before the report, so the feed does not stay in loading
            // after the rejection.
            setLoading(false)
        }
        StatisticReporter.reportThrowable(Throwable("onPermissionRejected"))
    }

}
