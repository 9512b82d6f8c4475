/*
 * Share context for a topic page. It keeps the whole event-map and strategy flow of ShareContext
 * and changes only the share type, so its events report LunaShareType.TOPIC.
 */
package com.bytedance.i18n.business.share.context

import android.content.Context
import com.bytedance.i18n.business.share.LunaShareAction
import com.ss.android.buzz.ShareConfig
import com.bytedance.i18n.business.share.service.LunaShareType
import com.ss.android.application.article.article.Article
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * 描述:    话题页 分享上下文
 */
class TopicShareContext(
    article: Article,
    pagePosition: DetailActionParam,
    eventParamHelper: EventParamHelper,
    shareAction: LunaShareAction,
    context: Context,
    shareConfig: ShareConfig?,
) : ShareContext(article, pagePosition, eventParamHelper, shareAction, context, shareConfig) {
    /**
     * This is a getter with no backing field, so it already returns TOPIC when ShareContext's init
     * block reads it during base construction.
     */
    override val shareType: LunaShareType
        get() = LunaShareType.TOPIC
}
