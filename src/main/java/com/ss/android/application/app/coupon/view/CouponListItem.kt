/*
 * Shows one coupon card of a feed list as an article feed item with the coupon style and its own
 * layout. Each bind sets the title, loads the cell's picture with Glide when there is a URL, then
 * binds the shared footer.
 */
package com.ss.android.application.app.coupon.view

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ss.android.application.article.article.ArticleStyleUtils
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter

/**
 * A coupon card of the local channel's feed: the cell's image over its title; a tap opens the
 * cell as any feed card does. Its events carry [helper]'s parameters.
 */
open class CouponListItem(parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, helper: EventParamHelper) :
    ArticleFeedItem(parent, listAdapter, context, listContext, ArticleStyleUtils.STYLE_COUPON) {

    init {
        // Built from the given helper plus the runtime class name, so EventListItem, which reuses
        // this class, tags its events with its own name.
        mEventParamHelper = EventParamHelper(helper, javaClass.name)
    }

    override fun getLayoutId(): Int = R.layout.local_card_item

    override fun bindData() {
        val root = viewHolder.itemView
        root.findViewById<TextView>(R.id.feed_cell_title)?.text = article?.mTitle
        val image = root.findViewById<ImageView>(R.id.coupon_card_item_img)
        // The middle image is used only when there is no large image object; a large image without
        // a URL gives no URL at all.
        val url = (article?.mLargeImage ?: article?.mMiddleImage)?.mImageInfoUrl
        // A missing view or a null or empty URL skips the load.
        if (image != null && !url.isNullOrEmpty()) {
            Glide.with(image).load(url).into(image)
        }
        bindFooter()
    }
}
