/*
 * Builds the analytics parameters for sharing an article and turns the article into a
 * DefaultShareStrategy. The event map is filled once at construction from the share type, page
 * position, platform name and the pass-through values held by EventParamHelper. Each getStrategy
 * call wraps a new ShareContentPojo together with that same map object, this context, the Android
 * Context, the target platform and the optional ShareConfig. Subclasses change only shareType.
 */
package com.bytedance.i18n.business.share.context

import android.content.Context
import com.bytedance.i18n.business.share.LunaShareAction
import com.bytedance.i18n.business.share.event.ShareEventParams
import com.ss.android.buzz.ShareConfig
import com.bytedance.i18n.business.share.model.ShareContentPojo
import com.bytedance.i18n.business.share.service.LunaShareType
import com.bytedance.i18n.business.share.strategy.DefaultShareStrategy
import com.bytedance.i18n.business.share.strategy.ShareStrategy
import com.bytedance.i18n.business.share.toTargetPlatform
import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.statistic.event.PagePositionHelper
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 描述:    文章的分享上下文，组装事件参数并提供分享策略
 */
open class ShareContext(
    private val article: Article,
    private val pagePosition: DetailActionParam,
    private val eventParamHelper: EventParamHelper,
    private val shareAction: LunaShareAction,
    private val context: Context,
    private val shareConfig: ShareConfig?,
) : ShareStrategyProvider {

    /**
     * 分享的类型
     */
    open val shareType = LunaShareType.ARTICLE

    /**
     * LinkedHashMap keeps insertion order, so share_type, position and platform come before the
     * pass-through keys.
     */
    private val eventMap: MutableMap<String, Any> = LinkedHashMap()

    /**
     * Kotlin runs property initialisers and init blocks in declaration order, so shareType and
     * eventMap already exist here. An overriding shareType must not depend on subclass fields,
     * because those are not yet set when this runs.
     */
    init {
        initEventMap()
    }

    private fun initEventMap() {
        eventMap["share_type"] = shareType.typeName
        eventMap["position"] = PagePositionHelper.toPosition(pagePosition)
        eventMap["platform"] = shareAction.platformName
        ShareEventParams.fillEventParams(eventParamHelper, eventMap)
    }

    /**
     * Every call builds a new strategy, but all of them receive the one eventMap filled in init.
     */
    override fun getStrategy(): ShareStrategy {
        return createStrategy()
    }

    private fun createStrategy() = buildStrategy()

    private fun buildStrategy(): ShareStrategy {
        val shareContent =
            ShareContentPojo(
                title = article.mTitle,
                raw_url = article.mShareUrl,
                // 获取一个描述
                description = ShareDescriptionProvider.getDescription(article),
                media_name = article.mAuthorName
            )
        return DefaultShareStrategy(
            shareContent,
            eventMap,
            this,
            context,
            shareAction.toTargetPlatform(),
            shareConfig = shareConfig
        )
    }

}
