package com.ss.android.topbuzz.card.feed.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.ArticleStyleUtils
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.ArticleListAdapter
import com.ss.android.application.article.feed.holder.feed.venus.AbemaVideoCardHolder
import com.ss.android.application.article.feed.holder.feed.venus.HashtagVenusHolder
import com.ss.android.application.article.feed.holder.feed.venus.RightImageVenusHolder
import com.ss.android.application.article.feed.holder.feed.venus.TwitterLargeImageViewHolder
import com.ss.android.application.article.feed.holder.feed.venus.TwitterNoImageViewHolder
import com.ss.android.application.article.feed.holder.feed.venus.TwitterVideoImageViewHolder
import com.ss.android.application.article.feed.holder.feed.venus.VenusFeedCellHolder
import com.ss.android.application.article.feed.holder.feed.venus.VenusTripleImageHolder
import com.ss.android.application.article.feed.holder.feed.venus.VideoLargeVenusOptHolder
import com.ss.android.application.article.feed.holder.hashtag.FeedWebCardBinder
import com.ss.android.application.article.feed.holder.hashtag.HashtagCarouselHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.card.FeedViewTypes

/**
 * The feed's cards: the card of each cell by its cell type and its article, made as an
 * [ArticleFeedItem] on the list's [ArticleListAdapter] and page, and bound with `bindCell`.
 * - cell type 408 (a hashtag card): the hashtag carousel; 409 (an H5 card): the web card;
 * - an opinion post (list styles 47 to 56): the opinion card of [FeedViewTypes] that
 *   OpinionServiceLocator makes;
 * - a user post (cell type 70) that is no opinion post: the tweet cards (video, large image, text);
 * - an article: a video with a large cover, the large video card; a live video with one, the
 *   Abema video card; other videos, the cell card; three images or more, the triple image card;
 *   a large image with official hashtags, the hashtag card; another image, the right image card.
 * Cells that no card serves (cells without an article, articles without an image) and lists that
 * are no ArticleListAdapter get the title card.
 */
class FeedCardDelegate : CardDelegate {

    private val titleCards = TitleCardDelegate()

    override fun getItemViewType(item: ArticleItem?, position: Int): Int {
        val article = item?.article
        return when {
            item == null -> TYPE_TITLE
            item.cellType == ArticleStyleUtils.CELL_TYPE_HASHTAG -> TYPE_HASHTAG_CAROUSEL
            item.cellType == CELL_TYPE_H5_CARD -> TYPE_WEB_CARD
            article == null -> TYPE_TITLE
            article.isOpinionCard -> opinionType(article)
            item.cellType == ArticleItem.CELL_TYPE_UGC -> when {
                article.isVideo -> TYPE_TWITTER_VIDEO
                article.mLargeImage != null -> TYPE_TWITTER_LARGE_IMAGE
                else -> TYPE_TWITTER_NO_IMAGE
            }
            article.isVideo && article.mLargeImage != null -> TYPE_VIDEO_LARGE
            article.isLive && article.mLargeImage != null -> TYPE_ABEMA_VIDEO
            article.isVideo || article.isLive -> TYPE_VENUS_CELL
            (article.mImageInfoList?.size ?: 0) >= 3 -> TYPE_TRIPLE_IMAGE
            article.mLargeImage != null && !article.babeOfficialForumList.isNullOrEmpty() -> TYPE_HASHTAG_VENUS
            article.mLargeImage != null || article.mMiddleImage != null -> TYPE_RIGHT_IMAGE
            else -> TYPE_TITLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val adapter = (parent as? RecyclerView)?.adapter as? ArticleListAdapter
        val card = adapter?.let { createCard(parent, it, viewType) }
        return card?.viewHolder ?: titleCards.onCreateViewHolder(parent, TYPE_TITLE)
    }

    private fun createCard(parent: ViewGroup, adapter: ArticleListAdapter, viewType: Int): ArticleFeedItem? {
        val context = parent.context
        val listContext = adapter.listContext ?: return null
        val helper = adapter.eventParamHelper ?: EventParamHelper(listContext.eventParamHelper, javaClass.name)
        return when (viewType) {
            TYPE_HASHTAG_CAROUSEL -> HashtagCarouselHolder(parent, context, adapter, listContext, helper)
            TYPE_WEB_CARD -> FeedWebCardBinder(parent, context, adapter, listContext, helper)
            TYPE_TWITTER_VIDEO -> TwitterVideoImageViewHolder(parent, adapter, context, listContext, viewType)
            TYPE_TWITTER_LARGE_IMAGE -> TwitterLargeImageViewHolder(parent, adapter, context, listContext, viewType)
            TYPE_TWITTER_NO_IMAGE -> TwitterNoImageViewHolder(parent, adapter, context, listContext, viewType)
            TYPE_VIDEO_LARGE -> VideoLargeVenusOptHolder(parent, adapter, context, listContext, viewType)
            TYPE_ABEMA_VIDEO -> AbemaVideoCardHolder(parent, adapter, context, listContext, viewType)
            TYPE_VENUS_CELL -> VenusFeedCellHolder(parent, adapter, context, listContext, viewType)
            TYPE_TRIPLE_IMAGE -> VenusTripleImageHolder(parent, adapter, context, listContext, viewType)
            TYPE_HASHTAG_VENUS -> HashtagVenusHolder(parent, adapter, context, listContext, viewType)
            TYPE_RIGHT_IMAGE -> RightImageVenusHolder(parent, adapter, context, listContext, viewType)
            TYPE_TITLE -> null
            else -> OpinionServiceLocator.createCellViewHolder(viewType, parent, context, adapter, listContext, viewType) as? ArticleFeedItem
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ArticleItem?, position: Int) {
        val card = (holder as? ArticleFeedItem.Holder)?.feedItem as? ArticleFeedItem
        if (card != null) {
            card.bindCell(item, position)
        } else {
            titleCards.onBindViewHolder(holder, item, position)
        }
    }

    /**
     * An opinion post's view type: its list style (a video post shows as a large image); a
     * repost's is 1000 plus the reposted post's, or the deleted, article or forum repost type.
     */
    private fun opinionType(article: Article): Int = when (article.mListStyle) {
        ArticleStyleUtils.STYLE_REPOST_ARTICLE ->
            if (article.mRepostArticle?.isDeleted == true) FeedViewTypes.getRepostDeletedType() else FeedViewTypes.getRepostArticleType()
        ArticleStyleUtils.STYLE_REPOST_FORUM ->
            if (article.mRepostForum?.isDeleted() == true) FeedViewTypes.getRepostDeletedType() else FeedViewTypes.getRepostForumType()
        ArticleStyleUtils.STYLE_REPOST -> {
            val reposted = article.mRepostArticle
            if (reposted?.isDeleted == true) FeedViewTypes.getRepostDeletedType()
            else REPOST + postType(reposted?.mListStyle ?: 0)
        }
        else -> postType(article.mListStyle)
    }

    private fun postType(listStyle: Int): Int = when (listStyle) {
        48, 52, 53 -> FeedViewTypes.getOpinionLargeImageType()
        49, 50, 51 -> listStyle
        else -> FeedViewTypes.getOpinionNoImageType()
    }

    companion object {
        /** The cell type of an H5 page card. */
        private const val CELL_TYPE_H5_CARD = 409
        private const val REPOST = 1000

        /** View types of the cards besides the opinion cards' (47 to 2048, [FeedViewTypes]). */
        const val TYPE_TITLE = 0
        const val TYPE_HASHTAG_CAROUSEL = 3001
        const val TYPE_WEB_CARD = 3002
        const val TYPE_TWITTER_VIDEO = 3003
        const val TYPE_TWITTER_LARGE_IMAGE = 3004
        const val TYPE_TWITTER_NO_IMAGE = 3005
        /** The large video card, which plays in place: style 5, the style whose video a double tap likes. */
        const val TYPE_VIDEO_LARGE = 5
        const val TYPE_ABEMA_VIDEO = 3007
        const val TYPE_VENUS_CELL = 3008
        const val TYPE_TRIPLE_IMAGE = 3009
        const val TYPE_HASHTAG_VENUS = 3010
        const val TYPE_RIGHT_IMAGE = 3011
    }
}

class FeedCardDelegateProvider : CardDelegateProvider {
    override fun get(): CardDelegate = FeedCardDelegate()
}
