package com.bytedance.i18n.business.mainpage.service

import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.feed.guide.UserGuideFloatingView

/**
 * The feed's user guides: whether the dislike, share and channel guide bubbles may show now (a
 * true answer counts the show), the bubbles themselves, the guide switches and their events.
 */
interface UserGuideService {
    fun tryShowDislikeGuide(): Boolean

    fun createBubble(article: Article?, action: String): UserGuideFloatingView.BubbleConfig?

    fun createBubble(action: String): UserGuideFloatingView.BubbleConfig?

    fun canShowForArticle(article: Article): Boolean

    fun setPrimaryEnabled(enabled: Boolean)

    fun setSecondaryEnabled(enabled: Boolean)

    fun isSecondaryEnabled(): Boolean

    fun isPrimaryEnabled(): Boolean

    fun getDislikeAction(): String

    fun getShareAction(): String

    fun tryShowShareGuide(key: String, bizTypeStr: String?): Boolean

    fun tryShowChannelGuide(): Boolean

    fun recordAppLaunch()

    fun shouldShowOnce(): Boolean

    fun reportShow(eventParamHelper: EventParamHelper)

    fun reportClick(eventParamHelper: EventParamHelper)

    fun reportSkip(eventParamHelper: EventParamHelper)

    fun recordGuideShown()
}
