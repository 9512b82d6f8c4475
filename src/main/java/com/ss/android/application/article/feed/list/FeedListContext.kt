package com.ss.android.application.article.feed.list

import android.os.Bundle
import android.view.View
import com.bytedance.router.RouteBuilder
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.AppHolder
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.FeedItemStats

/**
 * The page that hosts a feed list (a feed fragment), as its cells see it: the statistics params of
 * the page and the handlers of the clicks on a cell. Cells of different ages call the same handler
 * by different names; each such name hands on to the one handler that the page implements.
 */
interface FeedListContext {

    /** The statistics params of the page; cells derive their own event params from them. */
    val eventParamHelper: EventParamHelper

    /** Opens the detail page of [item]; [view] is the tapped view, [extras] go to the detail page. */
    fun onArticleClick(item: ArticleItem?, view: View?, extras: Bundle?)

    fun onItemClick(item: ArticleItem?, view: View?, extras: Bundle?) = onArticleClick(item, view, extras)

    fun openArticle(item: ArticleItem?, view: View?, extras: Bundle?) = onArticleClick(item, view, extras)

    /**
     * The comment button of [item] was tapped: opens the comment editor, or the detail page at its
     * comments when [commentList] asks for the list.
     */
    fun onCommentClick(item: ArticleItem?, view: View?, commentList: Boolean)

    fun handleComment(item: ArticleItem?, view: View?, commentList: Boolean) = onCommentClick(item, view, commentList)

    /**
     * The like button of [item] on the cell [stats] was tapped (or the cell double-tapped when
     * [alreadyLiked]); [animView] shows the like animation. Returns whether the like was taken.
     */
    fun onLikeClick(
        stats: FeedItemStats?,
        item: ArticleItem?,
        anchorView: View?,
        animView: View?,
        isPortrait: Boolean,
        alreadyLiked: Boolean
    ): Boolean

    fun onDiggClick(
        stats: FeedItemStats?,
        item: ArticleItem?,
        anchorView: View?,
        animView: View?,
        isPortrait: Boolean,
        alreadyLiked: Boolean
    ): Boolean = onLikeClick(stats, item, anchorView, animView, isPortrait, alreadyLiked)

    fun handleDigg(
        stats: FeedItemStats?,
        item: ArticleItem?,
        anchorView: View?,
        animView: View?,
        isPortrait: Boolean,
        alreadyLiked: Boolean
    ): Boolean = onLikeClick(stats, item, anchorView, animView, isPortrait, alreadyLiked)

    /** The like of the top comment shown on a cell: taken as a like of the cell's item. */
    fun handleCommentDigg(
        stats: FeedItemStats?,
        item: ArticleItem?,
        anchorView: View?,
        animView: View?,
        isPortrait: Boolean,
        alreadyLiked: Boolean
    ): Boolean = onLikeClick(stats, item, anchorView, animView, isPortrait, alreadyLiked)

    /** The download status corner of [item] was tapped: starts downloading the item's media. */
    fun onStatusClick(item: ArticleItem?)

    fun onDownloadStatusClick(item: ArticleItem?) = onStatusClick(item)

    fun handleDownload(item: ArticleItem?, view: View?) = onStatusClick(item)

    /** The follow button of the author of [article] was tapped: follows or unfollows the author. */
    fun onFollowClick(article: Article?, view: View?)

    fun toggleFollow(article: Article?, view: View?) = onFollowClick(article, view)

    /**
     * The action (share or more) button of [item] was tapped at the place that [entrance] names:
     * opens the share and action panel for it.
     */
    fun onActionClick(item: ArticleItem?, anchorView: View?, entrance: DetailActionParam)

    /** Share of [item] from the share button at [position] (a share position of the statistics). */
    fun handleShare(item: ArticleItem?, view: View?, position: String) =
        onActionClick(item, view, DetailActionParam(position))

    /** Share of [item] to WhatsApp from its WhatsApp button at [position]. */
    fun handleWhatsAppShare(item: ArticleItem?, view: View?, position: String) =
        onActionClick(item, view, DetailActionParam(position, ACTION_WHATSAPP_SHARE))

    /** The more button of [item] was tapped at [position] (a more-menu position of the statistics). */
    fun logEvent(item: ArticleItem?, view: View?, position: String) =
        onActionClick(item, view, DetailActionParam(position, ACTION_MORE))

    /** The pop (more) icon of [article]'s card was tapped: opens its action panel at [entrance]. */
    fun handlePopIconClick(article: Article?, anchorView: View?, entrance: DetailActionParam) =
        onActionClick(article?.let { ArticleItem("", "", 0L, it) }, anchorView, entrance)

    /** The more icon of [article]'s card was tapped: opens its action panel at [entrance]. */
    fun handleAction(article: Article?, anchorView: View?, entrance: DetailActionParam) =
        handlePopIconClick(article, anchorView, entrance)

    /** [hashtag], shown on [item]'s card, was tapped at [clickBy]: opens the hashtag's page. */
    fun onHashtagClick(item: ArticleItem?, hashtag: HashtagDetail, clickBy: String) {
        RouteBuilder.buildRoute(AppHolder.context, "//topbuzz/hashtag_detail")
            .withParam("forum_id", hashtag.id.toString())
            .withParam("topic_click_by", clickBy)
            .withParams(eventParamHelper.writeTo(null))
            .open()
    }

    /** The same as [onHashtagClick]; a null [hashtag] (an empty slot) opens nothing. */
    fun logHashtagClick(item: ArticleItem?, hashtag: HashtagDetail?, clickBy: String) {
        hashtag?.let { onHashtagClick(item, it, clickBy) }
    }

    /** The same as [logHashtagClick]. */
    fun openHashtag(item: ArticleItem?, hashtag: HashtagDetail?, clickBy: String) = logHashtagClick(item, hashtag, clickBy)

    companion object {
        /** Action type of a [DetailActionParam]: the share panel with all actions. */
        const val ACTION_MORE = 0

        /** Action type of a [DetailActionParam]: share straight to WhatsApp. */
        const val ACTION_WHATSAPP_SHARE = 1
    }
}
