package com.bytedance.i18n.business.topbuzzBase.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.bytedance.i18n.business.service.feed.api.FeedService
import com.ss.android.application.app.core.AppInfo
import com.ss.android.application.app.core.PageEvent
import com.ss.android.application.app.event.AppEvent
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.share.ShareActionDialog
import com.ss.android.application.article.share.SharePlatformListener
import com.ss.android.detailaction.DetailActionItem
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.detailaction.action.DetailActionListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareArticle
import com.ss.android.topbuzz.business.detail.service.DetailService
import org.json.JSONObject

/**
 * The topbuzz module's entry points: share summaries and panels, the launcher, detail and share
 * pages, the module's services and its page, app and tracking hooks. [TopbuzzBaseService] is the
 * fallback.
 */
interface TopbuzzServiceApi {
    fun buildShareSummary(context: Context, article: ShareArticle, shareType: Int, sharePosition: Int, pagePos: DetailActionParam, isFirstLaunch: Boolean): IShareSummary?
    fun createShareIntent(context: Context): Intent?
    fun createDetailIntent(context: Context): Intent
    fun getLauncherClass(): Class<out Activity?>
    fun getFeedService(): FeedService
    fun getCardService(): CardService
    fun getAdService(): AdService
    fun getPlayerService(): PlayerService
    fun createDetailService(context: Context): DetailService
    fun getEventService(): EventService
    fun getSharedHelper(): SharedHelper
    fun getActivityClass(): Class<Activity>
    fun parseStatus(o: JSONObject): Int
    fun createDetailActionPanel(activity: Activity?, hasContent: Boolean, actionParam: DetailActionParam?, actionListener: DetailActionListener<*, *>, data: MutableList<MutableList<DetailActionItem>>, article: Article?, sharePosition: Int, sharePlatformListener: SharePlatformListener?, eventParamHelper: EventParamHelper?): ShareActionDialog?
    fun createActionPanel(activity: Activity?, hasContent: Boolean, actionParam: DetailActionParam?, actionListener: DetailActionListener<*, *>, data: MutableList<MutableList<DetailActionItem>>, article: Article?, sharePosition: Int, eventParamHelper: EventParamHelper?): ShareActionDialog?
    fun showLauncher(launcher: Activity, launchTime: Long, helper: EventParamHelper)
    fun trackPageView(context: Context, enterTime: Long)
    fun logEvent(context: Context, pageShowTime: Long, enterTime: Long, pagePos: Int, stockId: Long, shareState: Int, checkMediaState: Boolean, logExtra: String, eventHelper: EventParamHelper)
    fun openCategory(context: Context, category: String)
    fun onAppEvent(event: AppEvent?, appInfo: AppInfo?)
    fun onPageEvent(event: PageEvent?)
    fun reportEvent(eventParamHelper: EventParamHelper)
    fun reportResult(eventParamHelper: EventParamHelper?, result: String, referId: String?)
    fun shouldBlockArticle(ai: ArticleItem?, config: JSONObject?, hasNewConfig: Boolean, enableBlock: Boolean): Boolean
    fun shouldHandleUrl(url: String): Boolean
    fun trackImpression(helper: EventParamHelper?)
    fun clearCache()
    fun refreshContext(context: Context)
    fun onReset()
}
