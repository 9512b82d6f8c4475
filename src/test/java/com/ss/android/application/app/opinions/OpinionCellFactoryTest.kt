/*
 * Checks that OpinionServiceLocator builds the right feed card for opinion view types, and that a
 * card's top divider depends on the card before it in the adapter. adapter and listContext come
 * from test helpers and are passed to each card built here. cell uses the style both as the
 * article's first constructor argument and as its list style.
 */
package com.ss.android.application.app.opinions

import android.view.View
import android.widget.FrameLayout
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator
import com.ss.android.application.app.opinions.feed.card.OpinionDoubleImageItem
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.article.master.id.R
import com.ss.android.topbuzz.feed.list.card.FeedViewTypes
import com.ss.android.testing.holdingListAdapter
import com.ss.android.testing.quietFeedListContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OpinionCellFactoryTest {
    private val context = RuntimeEnvironment.getApplication()

    private val adapter = holdingListAdapter()

    private val listContext = quietFeedListContext()

    private fun cell(style: Int) = ArticleItem("test", null, 0L, Article(style.toLong(), 1L, 0).apply { mListStyle = style })

    @Test
    fun opinionViewTypesMakeOpinionCards() {
        val card = OpinionServiceLocator.createCellViewHolder(FeedViewTypes.getOpinionDoubleImageType(),
            FrameLayout(context), context, adapter, listContext, 0)
        assertTrue(card is OpinionDoubleImageItem)
        // An unknown view type, -5, yields null instead of a card.
        assertNull(OpinionServiceLocator.createCellViewHolder(-5, FrameLayout(context), context, adapter, listContext, 0))
    }

    @Test
    fun cardAfterAnOpinionCardHasNoTopDivider() {
        val previous = cell(47)
        val current = cell(49)
        // The adapter is given both cells, so the card bound at position 1 can look back at
        // position 0, a cell of style 47.
        adapter.setData(listOf(previous, current))
        val card = OpinionServiceLocator.createCellViewHolder(FeedViewTypes.getOpinionDoubleImageType(),
            FrameLayout(context), context, adapter, listContext, 0) as OpinionDoubleImageItem
        card.bindCell(current, 1)
        val divider = card.commonLayoutInfo.root.findViewById<View>(R.id.opinion_top_divider)
        // Behind the style-47 cell, the divider is GONE after binding.
        assertEquals(View.GONE, divider.visibility)
    }
}
