package com.bytedance.i18n.business.share.service

import android.app.Activity
import com.bytedance.i18n.business.share.LunaShareAction
import com.bytedance.i18n.business.share.context.ProfileShareContext
import com.bytedance.i18n.business.share.context.ShareContext
import com.bytedance.i18n.business.share.context.TopicShareContext
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.ShareChannelNames
import com.ss.android.detailaction.DetailActionContext
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.statistic.params.EventParamHelper

/** Shares of one [LunaShareType] through the share SDK. */
interface LunaShareService {
    /**
     * Shares [article] to [channel] (a ShareChannelNames id); false when the share SDK takes no
     * such channel, so the caller shares the usual way.
     */
    fun tryShare(article: Article?, activity: Activity, eventParamHelper: EventParamHelper,
                 pagePosition: DetailActionParam, data: DetailActionContext?, channel: Int): Boolean
}

/** Gives the share SDK's service of each share type: its share context by type. */
object ShareServiceLocator {

    @JvmStatic
    fun getShareService(type: LunaShareType?): LunaShareService? = type?.let { ContextShareService(it) }

    private class ContextShareService(private val type: LunaShareType) : LunaShareService {
        override fun tryShare(article: Article?, activity: Activity, eventParamHelper: EventParamHelper,
                              pagePosition: DetailActionParam, data: DetailActionContext?, channel: Int): Boolean {
            article ?: return false
            val action = LunaShareAction.fromPlatformName(ShareChannelNames.getChannelName(channel)) ?: return false
            val context = when (type) {
                LunaShareType.PROFILE -> ProfileShareContext(article, pagePosition, eventParamHelper, action, activity, null)
                LunaShareType.TOPIC -> TopicShareContext(article, pagePosition, eventParamHelper, action, activity, null)
                LunaShareType.ARTICLE -> ShareContext(article, pagePosition, eventParamHelper, action, activity, null)
            }
            context.getStrategy().share()
            return true
        }
    }
}
