/*
 * Declares the factory for a feed card's interaction bar: a model built from an article, a view
 * chosen by BuzzFeedActionViewType, and a presenter that joins a view, a config and event params.
 * Every factory method may return null.
 */
package com.bytedance.i18n.business.service.component

import android.content.Context
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.feed.component.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.feed.component.interactionbar.BuzzActionBarModel
import com.ss.android.buzz.feed.component.interactionbar.IBuzzActionBarContract
import com.ss.android.framework.statistic.params.EventParamHelper

interface ICardComponentService {

    /**
     * Style of action view that createActionView builds: four numbered variants plus a dark one.
     */
    enum class BuzzFeedActionViewType {
        ACTION_V1,
        ACTION_V2,
        ACTION_V3,
        ACTION_V4,
        ACTION_VDARK
    }

    fun createArticleComponent(articleModel: BuzzArticle): BuzzActionBarModel?

    /** The interaction bar model of [item]: its article component. */
    fun createActionBarModel(item: BuzzArticle): BuzzActionBarModel? = createArticleComponent(item)

    fun createActionView(context : Context, type: BuzzFeedActionViewType) : IBuzzActionBarContract.View?

    fun createActionBar(view : IBuzzActionBarContract.View, buzzActionBarConfig : BuzzActionBarConfig, eventParamHelper : EventParamHelper) :  IBuzzActionBarContract.Presenter?
}
