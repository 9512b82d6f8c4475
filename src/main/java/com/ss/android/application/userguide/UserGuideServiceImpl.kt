/*
 * Implements UserGuideService by forwarding each call to an internal object. Guide decisions go to
 * UserGuidePolicy and UserGuideLimiter, bubble building and action strings go to
 * UserGuideBubbleFactory, and analytics go to UserGuideEvents. The only logic of its own is the
 * launch counter in recordAppLaunch. The policy and limiter checks record a showing whenever they
 * return true, so callers of the tryShow methods should act on each true result.
 */
package com.ss.android.application.userguide

import com.bytedance.i18n.business.mainpage.service.UserGuideService
import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.feed.guide.UserGuideFloatingView

/**
 * 服务实现
 * 功能：对接服务接口
 */
class UserGuideServiceImpl : UserGuideService {
    override fun tryShowDislikeGuide(): Boolean {
        return UserGuidePolicy.tryShowDislikeGuide()
    }

    override fun createBubble(article: Article?, action: String): UserGuideFloatingView.BubbleConfig? {
        return UserGuideBubbleFactory.createBubble(article, action)
    }

    override fun canShowForArticle(article: Article): Boolean {
        return UserGuidePolicy.canShowForArticle(article)
    }

    override fun setPrimaryEnabled(enabled: Boolean) {
        UserGuidePolicy.setPrimaryEnabled(enabled)
    }

    override fun setSecondaryEnabled(enabled: Boolean) {
        UserGuidePolicy.setSecondaryEnabled(enabled)
    }

    override fun isSecondaryEnabled(): Boolean {
        return UserGuidePolicy.isSecondaryEnabled()
    }

    override fun isPrimaryEnabled(): Boolean {
        return UserGuidePolicy.isPrimaryEnabled()
    }

    override fun getDislikeAction(): String {
        return UserGuideBubbleFactory.dislikeAction
    }

    override fun getShareAction(): String {
        return UserGuideBubbleFactory.shareAction
    }

    override fun createBubble(action: String): UserGuideFloatingView.BubbleConfig? {
        return UserGuideBubbleFactory.createBubble(action)
    }

    override fun tryShowShareGuide(key: String, bizTypeStr: String?): Boolean {
        return UserGuidePolicy.tryShowShareGuide(key, bizTypeStr)
    }

    /**
     * Always checks the tab categories at index 0.
     */
    override fun tryShowChannelGuide(): Boolean {
        return UserGuideLimiter.tryShowChannelGuide(0)
    }

    override fun recordAppLaunch() {
        // 次数不大于10时才累加
        if (UserGuideModel.appLaunchCount.value <= 10) {
            UserGuideModel.appLaunchCount.value += 1
        }
    }

    override fun shouldShowOnce(): Boolean {
        return UserGuideLimiter.shouldShowOnce()
    }

    override fun reportShow(eventParamHelper: EventParamHelper) {
        UserGuideEvents.reportShow(eventParamHelper)
    }

    override fun reportClick(eventParamHelper: EventParamHelper) {
        UserGuideEvents.reportClick(eventParamHelper)
    }

    override fun reportSkip(eventParamHelper: EventParamHelper) {
        UserGuideEvents.reportSkip(eventParamHelper)
    }
    override fun recordGuideShown() {
        UserGuideLimiter.recordGuideShown()
    }
}
