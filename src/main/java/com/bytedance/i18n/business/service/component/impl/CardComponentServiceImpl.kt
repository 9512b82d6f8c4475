/*
 * Implements ICardComponentService with factories that all return null, so callers get no model,
 * view or presenter and must cope with null. Since createActionBarModel defers to
 * createArticleComponent, it returns null here too.
 */
package com.bytedance.i18n.business.service.component.impl

import android.content.Context
import com.bytedance.i18n.business.service.component.ICardComponentService
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.feed.component.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.feed.component.interactionbar.BuzzActionBarModel
import com.ss.android.buzz.feed.component.interactionbar.IBuzzActionBarContract
import com.ss.android.framework.statistic.params.EventParamHelper

class CardComponentServiceImpl : ICardComponentService {
    override fun createArticleComponent(articleModel: BuzzArticle): BuzzActionBarModel? {
        return null
    }

    /**
     * Returns null for every view type, ACTION_VDARK included.
     */
    override fun createActionView(context : Context, type: ICardComponentService.BuzzFeedActionViewType) : IBuzzActionBarContract.View? {
        return null
    }

    override fun createActionBar(view : IBuzzActionBarContract.View, buzzActionBarConfig : BuzzActionBarConfig, eventParamHelper : EventParamHelper) :  IBuzzActionBarContract.Presenter? {
        return null
    }
}
