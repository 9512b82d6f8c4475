package com.ss.android.application.app.events.view

import android.content.Context
import android.view.ViewGroup
import com.ss.android.application.app.coupon.view.CouponListItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter

/**
 * An event card of the local channel's feed (its secondary items): shown as the coupon cards are.
 */
class EventListItem(parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, helper: EventParamHelper) :
    CouponListItem(parent, context, listAdapter, listContext, helper)
