/*
 * Binds a large-image opinion card in the feed: a header, a round-corner image body, an optional
 * hashtag chip, a comment count and a lazily inflated top comment. initViews looks up every view
 * into nullable fields, and safe calls skip any view that is missing. bindItem fills these views
 * from mCellRef. One shared click listener routes taps on the digg button, comment area, hashtag
 * and comment count to the matching FeedListContext callback. The top comment lives in a ViewStub
 * that is inflated the first time an article has a comment, and its child views are cached after
 * that.
 */
package com.ss.android.application.app.opinions.feed.card

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.opinions.OpinionBodyViewFactory
import com.ss.android.application.app.opinions.feed.view.FakeOpinionBodyLargeImageRoundCornerView
import com.ss.android.application.app.opinions.feed.view.OpinionHeadView
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.comment.list.view.widget.BaseRichContentTextView
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.util.ArticleImageUtils
import com.ss.android.application.article.article.CountFormatter
import com.ss.android.article.master.id.R
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.base.SimpleDetailActionItemView
import com.ss.android.uilib.utils.DrawableHelper
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.DimensionUtils

/**
 * view item for fake opinion card with large image
 */
class OpinionLargeImageItem(parent: ViewGroup, private val listAdapter: TopBuzzListAdapter, context: Context, listContext: FeedListContext, private val viewType: Int) : ArticleFeedItem(parent, listAdapter, context, listContext, viewType) {

    private var largeImageBodyView: FakeOpinionBodyLargeImageRoundCornerView? = null
    private var headView: OpinionHeadView? = null
    private var coverView: View? = null

    private var commentCountView: SimpleDetailActionItemView? = null
    private var hashTagGroup: FrameLayout? = null
    private var hashTagName: SSTextView? = null

    // top comment
    private var topCommentStub: ViewStub? = null
    /**
     * These stay null until bindHotComment inflates the stub, then keep their first lookups for
     * later binds.
     */
    private var hotCommentDigView: SimpleDetailActionItemView? = null
    private var hotCommentContentView: BaseRichContentTextView? = null
    private var hotCommentAreaView: View? = null
    private var hotCommentView: View? = null

    /**
     * Uses safe calls, so if initViews has not yet assigned the head or body view, that view does
     * not get the event parameter helper.
     */
    init {
        headView?.setEventParamHelper(listContext.eventParamHelper)
        largeImageBodyView?.setMEventParamHelper(listContext.eventParamHelper)
    }

    override fun initViews(itemView: View?) {
        super.initViews(itemView)
        coverView = commonLayoutInfo.root.findViewById(R.id.opinion_cover_for_editing)
        headView = commonLayoutInfo.root.findViewById(R.id.fake_opinion_header)
        largeImageBodyView = commonLayoutInfo.root.findViewById(R.id.fake_opinion_body_view)
        topCommentStub = commonLayoutInfo.root.findViewById(R.id.top_comment_view_stub)
        hashTagGroup = commonLayoutInfo.root.findViewById(R.id.hash_tag_group)
        hashTagName = hashTagGroup?.findViewById<SSTextView>(R.id.hash_tag_name)
        commentCountView = commonLayoutInfo.root.findViewById(R.id.comment_count)
    }

    /**
     * The image card is visible only when ArticleImageUtils finds large image info for the
     * article. It is gone otherwise, including when the cell or article is null.
     */
    override fun bindItem() {
        super.bindItem()
        bindHeader(mCellRef)
        largeImageBodyView?.bind(mCellRef, position, viewType, payload)
        largeImageBodyView?.setCardViewVisibility(
            if (mCellRef?.article?.let { ArticleImageUtils.getLargeImageInfo(it) } != null) View.VISIBLE else View.GONE)
        bindHashTag()
        bindActionView(mCellRef)
    }

    /**
     * Shows the first entry of the article's official forum list as a "#name" chip. The chip is
     * hidden when that list is null or empty. The click listener is attached in both cases.
     */
    private fun bindHashTag() {
        hashTagGroup?.setOnClickListener(clickListener)
        val hashtagId = mCellRef?.article?.babeOfficialForumList?.firstOrNull()
        if (hashtagId == null) {
            ViewUtils.setVisible(hashTagGroup, false)
        } else {
            // Only a userSubscription of exactly 1 adds a 16 dp icon as the right compound
            // drawable; any other value sets it to null.
            val subIcon = if (hashtagId.userSubscription == 1) {
                val size = DimensionUtils.dpToPx(16, BaseApplication.getInst()).toInt()
                DrawableHelper.getIconDrawable(resolveResources(hashTagName), "301", size, size)
            } else {
                null
            }
            hashTagName?.text = "#${hashtagId.name}"
            hashTagName?.setCompoundDrawables(null, null, subIcon, null)
            ViewUtils.setVisible(hashTagGroup, true)
        }
    }

    /**
     * Returns false without changing any view when the article has no non-null comment or the stub
     * yields no view. Otherwise it fills the comment views and returns true.
     */
    private fun bindHotComment(article: Article?): Boolean {
        val comment = article?.mGodCommentList?.firstOrNull { it != null } ?: return false
        // A ViewStub can be inflated only once, so the inflated view is kept and the stub is used
        // only while hotCommentView is null.
        hotCommentView = hotCommentView ?: topCommentStub?.inflate()
        hotCommentView ?: return false

        hotCommentContentView = hotCommentContentView
            ?: hotCommentView?.findViewById<BaseRichContentTextView>(R.id.hot_comment_content)
        hotCommentAreaView = hotCommentAreaView ?: hotCommentView?.findViewById<View>(R.id.hot_comment_area)
        hotCommentDigView = hotCommentDigView ?: hotCommentView?.findViewById<SimpleDetailActionItemView>(R.id.hot_comment_dig_view)

        hotCommentContentView?.text = comment.mContent

        hotCommentDigView?.setOnClickListener(clickListener)
        hotCommentAreaView?.setOnClickListener(clickListener)
        hotCommentDigView?.setDiggState(comment.mUserDigg, true)
        hotCommentDigView?.text = comment.mDiggCount.toString()

        // Builds "name: content" with two text styles. Example: user "u" and content "hi" give "u:
        // hi", with the name style on 0..3 and the content style on 3..5.
        val userName = comment.mUserName + ": "
        val commentSummary = userName + comment.mContent

        val summaryText = SpannableStringBuilder()

        val userNameFontSpan = TextAppearanceSpan(mContext, R.style.HotCommentUserName)
        val contentFontSpan = TextAppearanceSpan(mContext, R.style.HotCommentContent)

        summaryText.append(commentSummary)
        summaryText.setSpan(userNameFontSpan, 0, userName.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        summaryText.setSpan(contentFontSpan, userName.length, commentSummary.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Replaces the plain content text set above with the styled summary.
        hotCommentContentView?.text = summaryText
        return true
    }

    /**
     * Falls back from the given view's resources to the item context's, then to the application's.
     * This yields Resources even when hashTagName is null.
     */
    private fun resolveResources(subView: View?): Resources {
        return subView?.resources ?: mContext?.resources ?: BaseApplication.getInst().resources
    }

    /**
     * Reads mArticle, not the cellRef argument. The comment view is visible when bindHotComment
     * returns true and gone otherwise.
     */
    override fun bindActionView(cellRef: ArticleItem) {
        if (bindHotComment(mArticle)) {
            ViewUtils.setVisibility(hotCommentView, View.VISIBLE)
        } else {
            ViewUtils.setVisibility(hotCommentView, View.GONE)
        }
        commentCountView?.text = CountFormatter.formatCount(mContext, mArticle.mCommentCount)
        commentCountView?.setOnClickListener(clickListener)
    }

    override fun bindHeader(cellRef: ArticleItem) {
        headView?.bindForOpinion(cellRef.article, true, viewType == 10)
        headView?.setMoreView(this, viewType)
    }

    override fun reportExposure(isNewData: Boolean) {
        super.reportExposure(isNewData)
        OpinionBodyViewFactory.bindActionView(isNewData, coverView, commonLayoutInfo.root,
            mListCtx, mCellRef)
    }

    /**
     * Null when the body view was not found or its large image layout is null.
     */
    override fun getCoverImageView(): View? {
        return largeImageBodyView?.mLargeImageLayoutVal?.imageView
    }

    override fun getLayoutResId(): Int {
        return R.layout.fake_opinion_feed_item_layout_large_image
    }

    override fun getDeleteLayoutResId(): Int {
        return R.layout.fake_opinion_feed_item_layout_large_image_with_delete
    }

    /**
     * Dispatches by comparing the tapped view with the cached views; taps on any other view do
     * nothing.
     */
    private val clickListener: View.OnClickListener = View.OnClickListener { view ->
        if (view == hotCommentDigView) {
            mListCtx?.onDiggClick(this@OpinionLargeImageItem, mCellRef, view, null, true, false)
        } else if (view == hotCommentAreaView) {
            // Marks the tap as coming from the top comment, both in the extras bundle and as a tag
            // on the view, before onItemClick runs.
            val extraInfo = Bundle()
            extraInfo.putBoolean("top_comment", true)
            view.setTag(R.id.view_top_comment, "top_comment")
            mListCtx?.onItemClick(mCellRef, view, extraInfo)
        } else if (view == hashTagGroup) {
            // Reads the first forum entry again at click time, so no call is made if the list has
            // since become empty.
            mCellRef?.article?.babeOfficialForumList
                ?.firstOrNull()
                ?.let { mListCtx?.onHashtagClick(mCellRef, it, "group_card") }
        } else if (view == commentCountView) {
            mListCtx?.onCommentClick(mCellRef, view, true)
        }
    }
}
