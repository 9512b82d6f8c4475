/*
 * Creates the feed card holder for an opinion or repost view type and returns null for any type
 * not listed here. Each card receives the same five arguments, so cards differ only in their
 * class. The type values come from FeedViewTypes getters, and the same types must be used when the
 * adapter assigns view types to items.
 */
package com.ss.android.application.app.opinions.service

import android.content.Context
import android.view.ViewGroup
import com.ss.android.application.app.opinions.feed.card.OpinionDoubleImageItem
import com.ss.android.application.app.opinions.feed.card.OpinionFourImageFeedItem
import com.ss.android.application.app.opinions.feed.card.OpinionLargeImageFeedItem
import com.ss.android.application.app.opinions.feed.card.OpinionLargeImageItem
import com.ss.android.application.app.opinions.feed.card.OpinionNoImageFeedItem
import com.ss.android.application.app.opinions.feed.card.OpinionRepostArticleItem
import com.ss.android.application.app.opinions.feed.card.OpinionRepostDeletedItem
import com.ss.android.application.app.opinions.feed.card.OpinionRepostDoubleImageItem
import com.ss.android.application.app.opinions.feed.card.OpinionRepostForumItem
import com.ss.android.application.app.opinions.feed.card.OpinionRepostFourImageItem
import com.ss.android.application.app.opinions.feed.card.OpinionRepostLargeImageItem
import com.ss.android.application.app.opinions.feed.card.RepostNoImageOpinionFeedItem
import com.ss.android.application.app.opinions.feed.card.RepostTripleImageOpinionFeedItem
import com.ss.android.application.app.opinions.feed.card.TripleImageOpinionFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.topbuzz.feed.list.adapter.FeedItemStats
import com.ss.android.topbuzz.feed.list.card.FeedViewTypes
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter

class OpinionCellFactory {

    /**
     * The companion is named Factory, so callers can reach createCell through either the class
     * name or Factory.
     */
    companion object Factory {
        fun createCell(viewType: Int,
                        parent: ViewGroup,
                        context: Context,
                        listAdapter: TopBuzzListAdapter,
                        listContext: FeedListContext,
                        position: Int): FeedItemStats? {
            // The branches compare viewType with values returned by getters at call time, not with
            // constants. They are checked in order, so if two getters ever returned the same
            // number, only the first matching card would be built.
            return when(viewType) {
                FeedViewTypes.getOpinionNoImageType() -> OpinionNoImageFeedItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getOpinionLargeImageType() -> OpinionLargeImageFeedItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getOpinionDoubleImageType() -> OpinionDoubleImageItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getOpinionTripleImageType() -> TripleImageOpinionFeedItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getOpinionFourImageType() -> OpinionFourImageFeedItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getRepostNoImageType() -> RepostNoImageOpinionFeedItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getRepostLargeImageType() -> OpinionRepostLargeImageItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getRepostDoubleImageType() -> OpinionRepostDoubleImageItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getRepostTripleImageType() -> RepostTripleImageOpinionFeedItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getRepostFourImageType() -> OpinionRepostFourImageItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getRepostDeletedType() -> OpinionRepostDeletedItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getRepostArticleType() -> OpinionRepostArticleItem(parent, listAdapter, context, listContext, position)
                FeedViewTypes.getRepostForumType() -> OpinionRepostForumItem(parent, listAdapter, context, listContext, position)
                // This type is separate from the large-image feed type at the top and builds a
                // different card class.
                FeedViewTypes.getOpinionLargeImageItemType() -> OpinionLargeImageItem(parent, listAdapter, context, listContext, position)
                else -> null
            }
        }
    }
}
