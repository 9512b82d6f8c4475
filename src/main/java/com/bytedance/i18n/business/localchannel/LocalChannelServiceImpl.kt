/*
 * LocalChannelService that builds the coupon and event UI. Each factory method constructs a new
 * view holder, list item or component per call and passes its arguments through unchanged. The two
 * createHolder overloads pick the holder type: a full CouponViewHolder when context and list
 * context are given, and a CouponSimpleHolder when only the root view is.
 */
package com.bytedance.i18n.business.localchannel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.localchannel.service.LocalChannelComponent
import com.bytedance.i18n.business.localchannel.service.LocalChannelService
import com.ss.android.application.app.coupon.view.CouponComponent
import com.ss.android.application.app.coupon.view.CouponListItem
import com.ss.android.application.app.coupon.view.CouponSimpleHolder
import com.ss.android.application.app.coupon.view.CouponViewHolder
import com.ss.android.application.app.events.view.EventListItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListItem

class LocalChannelServiceImpl: LocalChannelService {

    override fun createHolder(context: Context, rootView: View, listCtx: FeedListContext): RecyclerView.ViewHolder =
            CouponViewHolder(context, rootView, listCtx)
    override fun createHolder(rootView: View): RecyclerView.ViewHolder = CouponSimpleHolder(rootView)

    /**
     * This non-null result narrows the interface's nullable TopBuzzListItem return type, so this
     * implementation always supplies a primary item.
     */
    override fun createListItem(parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, helper: EventParamHelper): TopBuzzListItem =
            CouponListItem(parent, context, listAdapter, listContext, helper)

    /**
     * The secondary item is an event entry rather than a coupon entry, built from the same
     * adapter, list context and helper.
     */
    override fun createSecondaryListItem(parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, helper: EventParamHelper): TopBuzzListItem =
            EventListItem(parent, context, listAdapter, listContext, helper)

    /**
     * The interface declares this return type nullable, but this implementation never returns null
     * and builds a new CouponComponent on every call.
     */
    override fun getComponent(): LocalChannelComponent? {
        return CouponComponent()
    }
}
