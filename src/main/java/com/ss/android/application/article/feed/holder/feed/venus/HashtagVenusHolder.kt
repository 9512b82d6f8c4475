/*
 * Shows a feed card that can display up to two hashtags taken from the article's
 * babeOfficialForumList. updateCellLayout clears the content, looks up the hashtag views, binds
 * the cell and info layout, and then binds the views at index 0 and 1, unless the adapter hides
 * hashtags or the feed hashtag style is 1 or 3. Each bound hashtag with valid text logs a show
 * event. One throttled listener logs a click with the hashtag at the matching index, and both
 * events use the label "group_card".
 */
package com.ss.android.application.article.feed.holder.feed.venus

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.app.userguide.DisplaySettingsModel
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.feed.ArticleListAdapter
import com.ss.android.application.article.feed.holder.helper.FeedHolderHelper
import com.ss.android.application.article.feed.holder.helper.HashtagEventHelper
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.style.layout.FeedLayoutIds
import com.ss.android.article.master.id.R
import com.ss.android.topbuzz.base.card.feed.FeedVenusConfig
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.base.SSTextView

class HashtagVenusHolder(
    parent: ViewGroup,
    private val listAdapter: ArticleListAdapter,
    context: Context,
    listCtx: FeedListContext,
    position: Int,
    config: FeedVenusConfig? = null
) : BaseFeedViewHolder(parent, listAdapter, context, listCtx, position) {
    private var hashtagLayout: LinearLayout? = null
    private var firstHashtagView: SSTextView? = null
    private var secondHashtagView: SSTextView? = null
    private val hashtagClickListener: ThrottledClickListener

    init {
        // The listener compares the tapped view with the two cached views, so findHashtagViews
        // must run before taps arrive. A list shorter than the index gives a null hashtag through
        // getOrNull, and the click is still logged with that null.
        this.hashtagClickListener = object : ThrottledClickListener(1000) {
            public override fun doClick(view: View) {
                if (view == firstHashtagView) {
                    var name: HashtagDetail? = null
                    cellRef?.let { cellItem ->

                        cellItem.article?.let {
                            val first: HashtagDetail? = it.babeOfficialForumList?.getOrNull(0)
                            name = first
                        }
                    }
                    this@HashtagVenusHolder.listCtx?.logHashtagClick(cellRef, name, "group_card")
                } else if (view == secondHashtagView) {
                    var secondTag: HashtagDetail? = null
                    cellRef?.let { cellItem ->

                        cellItem.article?.let {
                            val second: HashtagDetail? = it.babeOfficialForumList?.getOrNull(1)
                            secondTag = second
                        }
                    }
                    this@HashtagVenusHolder.listCtx?.logHashtagClick(cellRef, secondTag, "group_card")
                }
            }
        }
        // venusConfig stays null when no config is passed, and the horizontal padding is read from
        // the venus cell dimension.
        this.venusConfig = config
        this.horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.venus_cell_horizon_padding)
    }

    override fun getLayoutId(): Int {
        return FeedLayoutIds.getHashtagLayoutId()
    }

    override fun getNoImageLayoutId(): Int {
        return FeedLayoutIds.getHashtagNoImageLayoutId()
    }

    override fun updateCellLayout() {
        super.clearContent()

        findHashtagViews()

        FeedHolderHelper.bindCellLayout(this, cellViews?.imageLayout, cellRef)
        infoLayout?.bind(this)

        if (listAdapter.isHashtagHidden) {
            return
        }

        val style: Int? = DisplaySettingsModel.getInstance().mHashTagStyleInFeed.getHashtagStyle()

        // A null style goes on to bind. For example, style 2 binds both hashtags, while style 1 or
        // 3 returns with only the cell and info layout bound.
        if (style != null && style == 1 || style != null && style == 3) {
            return
        }
        bindHashtag(0)

        bindHashtag(1)
    }

    /**
     * Reads the hashtag for this index, or null when the cell, the article or the list is missing
     * or too short, and lets bindHashtagText decide whether the view shows it. The click listener
     * is attached even when the text is not valid.
     */
    private fun bindHashtag(hashtagViewIndex: Int) {
        var hashtagDetail: HashtagDetail? = null
        val cellItem = cellRef
        val article: Article? = cellItem?.article
        if (cellItem != null && article != null && article.babeOfficialForumList != null) {
            val list = article.babeOfficialForumList
            hashtagDetail = list.getOrNull(hashtagViewIndex)
        }
        val hashtagName = hashtagDetail?.name
        val group = hashtagLayout?.getChildAt(hashtagViewIndex)
        val hashtagView = group as? SSTextView
        var tagValid = FeedHolderHelper.bindHashtagText(hashtagView, hashtagName)

        if (tagValid) {
            HashtagEventHelper.logHashtagShow(listCtx.eventParamHelper, hashtagDetail, cellRef, "group_card")
        }

        hashtagView?.setOnClickListener(hashtagClickListener)
    }

    /**
     * infoLayout is looked up only while it is still null, while the hashtag container and both
     * children are found again on every call. A child that is missing or is not an SSTextView
     * leaves its field null.
     */
    private fun findHashtagViews() {
        if (infoLayout == null) {
            infoLayout = cellViews.root.findViewById(R.id.no_image_info_layout)
        }
        hashtagLayout = cellViews.root.findViewById(R.id.hashtag_name)
        val firstHashtag: View? = hashtagLayout?.getChildAt(0)
        firstHashtagView = firstHashtag as? SSTextView
        val secondHashtag: View? = hashtagLayout?.getChildAt(1)
        secondHashtagView = secondHashtag as? SSTextView
    }
}
