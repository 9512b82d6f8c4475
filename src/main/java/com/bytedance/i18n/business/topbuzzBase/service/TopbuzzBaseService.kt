/*
 * Supplies fallback answers for each overridden member of TopbuzzServiceApi. Factories return
 * empty Intents, null panels or Default objects, predicates return false, parseStatus returns 0,
 * and the event and lifecycle hooks have empty bodies. Only buildShareSummary does not fall back:
 * it throws. The shared helper and the activity class are fixed when the service is built and
 * handed out unchanged, while the other service getters call their Default on each request. No
 * method reads its arguments or depends on an earlier call, so calls can come in any order.
 */
package com.bytedance.i18n.business.topbuzzBase.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ss.android.application.app.event.AppEvent
import com.ss.android.application.app.core.AppInfo
import com.ss.android.application.app.core.PageEvent
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.share.ShareActionDialog
import com.ss.android.application.article.share.SharePlatformListener
import com.ss.android.detailaction.DetailActionItem
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.detailaction.action.DetailActionListener
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareArticle
import org.json.JSONObject
import com.bytedance.i18n.business.service.feed.api.FeedService
import com.ss.android.topbuzz.business.detail.service.DetailService
import com.ss.android.application.article.article.Article

class TopbuzzBaseService : TopbuzzServiceApi {

    /**
     * Built once with the service, so each getSharedHelper call returns this same helper.
     */
    private val sharedHelper: SharedHelper = SharedHelper.Default()

    private val activityClass: Class<Activity> = Activity::class.java

    override fun buildShareSummary(context: Context, article: ShareArticle, shareType: Int, sharePosition: Int, pagePos: DetailActionParam,
                                   isFirstLaunch: Boolean): IShareSummary? {
        // Every call throws IllegalStateException, so the nullable return type never yields null
        // here, and a caller holding this service must not reach share-summary building.
        throw IllegalStateException("TopbuzzBaseService should not be noop!")
    }

    override fun createShareIntent(context: Context): Intent? {
        // Returns an empty Intent with no component or action, not null, although the signature
        // allows null.
        return Intent()
    }

    override fun createDetailIntent(context: Context): Intent {
        return Intent()
    }

    /**
     * Returns the plain Activity class, the same one getActivityClass returns from its field.
     */
    override fun getLauncherClass(): Class<out Activity?> {
        return Activity::class.java
    }

    /**
     * Nothing is cached here: each call goes back to FeedService.Default(), and the card, ad,
     * player, detail and event getters below do the same.
     */
    override fun getFeedService(): FeedService {
        return FeedService.Default()
    }

    override fun getCardService(): CardService {
        return CardService.Default()
    }

    override fun getAdService(): AdService {
        return AdService.Default()
    }

    override fun getPlayerService(): PlayerService {
        return PlayerService.Default()
    }

    override fun createDetailService(context: Context): DetailService {
        return DetailService.Default()
    }

    override fun getEventService(): EventService {
        return EventService.Default()
    }

    override fun getSharedHelper(): SharedHelper {
        return sharedHelper
    }

    override fun getActivityClass(): Class<Activity> {
        return activityClass
    }

    /**
     * Returns 0 for any JSON object without reading it.
     */
    override fun parseStatus(o: JSONObject): Int {
        return 0
    }

    override fun createDetailActionPanel(activity: Activity?, hasContent: Boolean, actionParam: DetailActionParam?, actionListener: DetailActionListener<*, *>, data: MutableList<MutableList<DetailActionItem>>, article: Article?, sharePosition: Int, sharePlatformListener: SharePlatformListener?, eventParamHelper: EventParamHelper?): ShareActionDialog? {
        // This method and createActionPanel both return null, so callers must cope with having no
        // dialog.
        return null
    }

    override fun createActionPanel(activity: Activity?, hasContent: Boolean, actionParam: DetailActionParam?, actionListener: DetailActionListener<*, *>, data: MutableList<MutableList<DetailActionItem>>, article: Article?, sharePosition: Int, eventParamHelper: EventParamHelper?): ShareActionDialog? {
        return null
    }

    /**
     * The Unit hooks in this class have empty bodies, so calling them changes nothing and their
     * order does not matter.
     */
    override fun showLauncher(launcher: Activity, launchTime: Long, helper: EventParamHelper) {}

    override fun trackPageView(context: Context, enterTime: Long) {}

    override fun logEvent(context: Context, pageShowTime: Long, enterTime: Long, pagePos: Int, stockId: Long, shareState: Int, checkMediaState: Boolean, logExtra: String, eventHelper: EventParamHelper) {}

    override fun openCategory(context: Context, category: String) {}

    override fun onAppEvent(event: AppEvent?, appInfo: AppInfo?) {}

    override fun onPageEvent(event: PageEvent?) {}

    override fun reportEvent(eventParamHelper: EventParamHelper) {}

    override fun reportResult(eventParamHelper: EventParamHelper?, result: String, referId: String?) {}

    override fun shouldBlockArticle(ai: ArticleItem?, config: JSONObject?, hasNewConfig: Boolean, enableBlock: Boolean):
            Boolean {
        // Never blocks: the result is false whatever the item, config or flags.
        return false
    }

    override fun shouldHandleUrl(url: String): Boolean {
        // Returns false for every url.
        return false
    }

    override fun trackImpression(helper: EventParamHelper?) {}

    override fun clearCache() {}

    override fun refreshContext(context: Context) {}

    override fun onReset() {}
}
