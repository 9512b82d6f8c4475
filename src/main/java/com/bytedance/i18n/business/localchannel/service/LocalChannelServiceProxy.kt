/*
 * Singleton LocalChannelService that callers can reference directly while the real implementation
 * is resolved through ServiceLocator. Each override is a one-line pass-through with no added
 * logic, so results, nulls and exceptions all come straight from the delegate.
 */
package com.bytedance.i18n.business.localchannel.service

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter

/**
 * Forwards every call to the [LocalChannelService] implementation found by [ServiceLocator].
 */
object LocalChannelServiceProxy : LocalChannelService {
    /**
     * Kotlin runs this lookup once, while initializing the object on its first access, and every
     * later call reuses the same delegate.
     */
    private val delegate: LocalChannelService = ServiceLocator.get(LocalChannelService::class.java)
    /**
     * Expression-bodied overrides take their return types from the delegate calls, which follow
     * the interface's declarations, including the nullable list item results.
     */
    override fun createHolder(context: Context, rootView: View, listCtx: FeedListContext) =
            delegate.createHolder(context, rootView, listCtx)

    override fun createHolder(rootView: View) = delegate.createHolder(rootView)

    override fun getComponent(): LocalChannelComponent? {
        return delegate.getComponent()
    }

    override fun createListItem(parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, helper: EventParamHelper) =
            delegate.createListItem(parent, context, listAdapter, listContext, helper)

    override fun createSecondaryListItem(parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, helper: EventParamHelper) =
            delegate.createSecondaryListItem(parent, context, listAdapter, listContext, helper)

}
