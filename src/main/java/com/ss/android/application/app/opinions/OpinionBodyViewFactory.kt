/*
 * Builds the body view that goes inside an opinion card in the feed, using numeric list styles.
 * createBodyView maps an original post's style straight to a layout. createRepostBodyView runs an
 * ordered chain of checks on the cell's article: forum topic, KOL flag, deleted reposts, then
 * style, including the reposted article's own style. It also writes a forum bean back onto the
 * article. The remaining helpers send a click event and show or hide an action view that carries
 * an OpinionTracker click listener.
 */
package com.ss.android.application.app.opinions

import android.content.Context
import android.view.View
import com.ss.android.application.app.opinions.feed.view.AbsOpinionBodyView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyDoubleImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyFourImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyLargeImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyNoImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostArticleView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostDeletedView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostDoubleImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostForumView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostFourImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostLargeImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostNoImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostTripleImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyTripleImageView
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.isKOL
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.util.ArticleImageUtils
import com.ss.android.application.article.opinion.event.OpinionClickEvent
import com.ss.android.application.article.opinion.ugc.OpinionForumBean
import com.ss.android.framework.statistic.event.EventTracker

object OpinionBodyViewFactory {
    /** The factory itself, as some cards name it. */
    val Instance: OpinionBodyViewFactory
        get() = this

    // Picks the body layout from the cell's list style
    fun createBodyView(styleId: Int, ctx: Context): AbsOpinionBodyView {
        // Any style outside 47 to 53 falls back to the no-image body. Styles 48, 52 and 53 share
        // one large-image layout.
        return when(styleId) {
            47 -> OpinionBodyNoImageView(ctx)
            48, 52, 53 -> OpinionBodyLargeImageView(ctx)
            49 -> OpinionBodyDoubleImageView(ctx)
            50 -> OpinionBodyTripleImageView(ctx)
            51 -> OpinionBodyFourImageView(ctx)
            else -> OpinionBodyNoImageView(ctx)
        }
    }

    /**
     * The order of checks decides the result. A null cellRef or a null article ends at the
     * no-image repost view. A positive repost topic id wins over every later check, including the
     * deleted ones.
     */
    fun createRepostBodyView(ctx: Context, cellRef: ArticleItem?): AbsOpinionBodyView {
        if (cellRef != null) {
            val article = cellRef.article
            if (article != null) {
                if (article.mToRepostTopicId > 0) {
                    // Writing mRepostForum here replaces any forum bean the article already had.
                    // The forum view then reads it back from the article, so this assignment has
                    // to happen before the view is returned.
                    article.mRepostForum = OpinionForumBean(
                        article.mToRepostTopicId,
                        article.mGroupId,
                        article.mTitle,
                        false
                    ).apply {
                        setImageInfo(ArticleImageUtils.getImageInfo(article))
                        setImprId(article.mImprId)
                    }
                    return OpinionBodyRepostForumView(ctx)
                }
                // Only KOL articles reach the style checks below. Any other article gets the
                // article repost view whatever its style.
                if (!article.isKOL()) {
                    return OpinionBodyRepostArticleView(ctx)
                }
                if (article.mListStyle == 56) {
                    val repostForumBean = article.mRepostForum
                    // A null forum bean is treated as not deleted, so style 56 with no bean still
                    // gets the forum view.
                    if (repostForumBean != null && repostForumBean.isDeleted()) {
                        return OpinionBodyRepostDeletedView(ctx)
                    }
                    return OpinionBodyRepostForumView(ctx)
                } else if (article.mListStyle == 55) {
                    val repostArticle = article.mRepostArticle
                    if (repostArticle != null && repostArticle.isDeleted()) {
                        return OpinionBodyRepostDeletedView(ctx)
                    }
                    return OpinionBodyRepostArticleView(ctx)
                } else if( article.mRepostArticle?.isDeleted() ?:false){
                    return OpinionBodyRepostDeletedView(ctx)
                }

                return when(article.mListStyle) {
                    47 -> OpinionBodyRepostNoImageView(ctx)
                    48, 52, 53 -> OpinionBodyRepostLargeImageView(ctx)
                    49 -> OpinionBodyRepostDoubleImageView(ctx)
                    50 -> OpinionBodyRepostTripleImageView(ctx)
                    51 -> OpinionBodyRepostFourImageView(ctx)
                    // Style 54 defers to the reposted article's style. For example, outer style 54
                    // with inner style 49 gives the double-image repost view. A null repost
                    // article or an unlisted inner style gives the no-image repost view.
                    54 -> when (article.mRepostArticle?.mListStyle) {
                        52, 53, 48 -> {
                            OpinionBodyRepostLargeImageView(ctx)
                        }
                        47 -> OpinionBodyRepostNoImageView(ctx)
                        49 -> OpinionBodyRepostDoubleImageView(ctx)
                        50 -> OpinionBodyRepostTripleImageView(ctx)
                        51 -> OpinionBodyRepostFourImageView(ctx)
                        55 -> OpinionBodyRepostArticleView(ctx)
                        else -> OpinionBodyRepostNoImageView(ctx)
                    }
                    else -> OpinionBodyRepostNoImageView(ctx)
                }
            }
        }

        return OpinionBodyRepostNoImageView(ctx)
    }


    /**
     * The event carries only these three values and is sent at once through EventTracker.
     */
    fun reportEvent(position: Int, enterFrom: String, styleId: Int) {
        val event = OpinionClickEvent().apply {
            setStyleId(styleId)
            setEnterFrom(enterFrom)
            setPosition(position)
        }
        EventTracker.onEvent(event)
    }

    /**
     * When visible is false the view is hidden with GONE. Each visible bind attaches a new
     * OpinionTracker. A null view is ignored.
     */
    fun bindActionView(visible: Boolean, view: View?, rootView: View, listCtx: FeedListContext, cellRef: ArticleItem) {
        // A null view changes nothing. cellRef and rootView are used only to build the listener.
        if (visible) {
            view?.visibility = View.VISIBLE
            view?.setOnClickListener(
                OpinionTracker(listCtx, cellRef, rootView)
            )
        } else {
            view?.visibility = View.GONE
        }
    }
}
