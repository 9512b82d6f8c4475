/*
 * Declares what the feed needs from the local channel to show its cards. View holders are built
 * over an existing root view, either with a context and feed list context or from the view alone.
 * List items can be made for the primary and the secondary list. Either list item may come back
 * null.
 */
package com.bytedance.i18n.business.localchannel.service

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListItem

/**
 * The local channel's cards in the feed: their view holders, list items and component.
 */
interface LocalChannelService {
    fun createHolder(context: Context, rootView: View, listCtx: FeedListContext): RecyclerView.ViewHolder

    fun createHolder(rootView: View): RecyclerView.ViewHolder

    /**
     * Null is a permitted answer, so each caller must cope with a channel that has no component.
     */
    fun getComponent(): LocalChannelComponent?

    fun createListItem(parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, helper: EventParamHelper): TopBuzzListItem?

    fun createSecondaryListItem(parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, helper: EventParamHelper): TopBuzzListItem?
}
