/*
 * LocalChannelService that builds no channel UI. Both createHolder overloads wrap rootView in a
 * bare LocalChannelViewHolder and ignore the context and list context. getComponent and both list
 * item factories return null, so callers of the service must handle null components and items.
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

class LocalChannelServiceNoop : LocalChannelService {
    override fun createHolder(context: Context, rootView: View, listCtx: FeedListContext): RecyclerView.ViewHolder {
        return LocalChannelViewHolder(rootView)
    }

    override fun createHolder(rootView: View): RecyclerView.ViewHolder {
        return LocalChannelViewHolder(rootView)
    }

    override fun getComponent(): LocalChannelComponent? = null

    /**
     * Returning null is allowed because the interface declares TopBuzzListItem? for both list item
     * factories; the non-null override in LocalChannelServiceImpl narrows that type.
     */
    override fun createListItem(parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, helper: EventParamHelper): TopBuzzListItem? = null

    override fun createSecondaryListItem(parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, helper: EventParamHelper): TopBuzzListItem? = null
}
