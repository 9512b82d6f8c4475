/*
 * Builds the local channel's list items through the proxy and checks that the primary one is a
 * coupon card and the secondary one an event item. It then binds an article cell to the coupon
 * card and reads back the title view. The adapter and list context come from shared test helpers
 * and are held in fields.
 */
package com.bytedance.i18n.business.localchannel

import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.i18n.business.localchannel.service.LocalChannelServiceProxy
import com.ss.android.application.app.coupon.view.CouponListItem
import com.ss.android.application.app.events.view.EventListItem
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.testing.holdingListAdapter
import com.ss.android.testing.quietFeedListContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocalChannelServiceTest {
    private val context = RuntimeEnvironment.getApplication()

    private val adapter = holdingListAdapter()

    private val listContext = quietFeedListContext()

    @Test
    fun couponCardShowsTheCellTitle() {
        // The cast makes bindCell and viewHolder reachable, and the check below confirms the
        // concrete coupon type.
        val item = LocalChannelServiceProxy.createListItem(FrameLayout(context), context, adapter, listContext,
            EventParamHelper("local")) as ArticleFeedItem
        assertTrue(item is CouponListItem)
        assertTrue(LocalChannelServiceProxy.createSecondaryListItem(FrameLayout(context), context, adapter, listContext,
            EventParamHelper("local")) is EventListItem)
        val cell = ArticleItem("local", null, 0L, Article(1L, 1L, 0).apply { mTitle = "Half price pizza" })
        // The cell is placed in the adapter's data at position 0, matching the position passed to
        // bindCell.
        adapter.setData(listOf(cell))
        item.bindCell(cell, 0)
        assertEquals("Half price pizza", item.viewHolder.itemView.findViewById<TextView>(R.id.feed_cell_title).text.toString())
    }
}
