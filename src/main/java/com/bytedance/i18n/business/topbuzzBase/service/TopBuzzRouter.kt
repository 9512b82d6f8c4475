package com.bytedance.i18n.business.topbuzzBase.service

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.google.gson.annotations.SerializedName
import com.ss.android.application.app.event.SwitchCategoryEvent
import com.ss.android.application.app.mainpage.BottomTabMainActivity
import com.ss.android.application.app.schema.SchemaHandler
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.detail.router.ActivityRouter
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.EventBus
import com.ss.android.application.article.article.ArticleItem
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * The routes of the app's main flavor: its main and detail activities, the topic and category
 * pages, and the steps the app takes when it starts. Callers reach it as [INSTANCE] (Java),
 * [instance] or [getRouter]; the static-like members are in the companion.
 */
class TopBuzzRouter private constructor() {

    private val launchHelper = LaunchHelper()
    private val mainPageHelper = MainPageHelper()
    private val fragmentNavigator = FragmentNavigator()
    private val alternateRouter = AlternateRouter()

    /** The launcher activity: the main page with its bottom tabs. */
    fun getMainActivityClass(): Class<out Activity> = BottomTabMainActivity::class.java

    fun getActivityHelper(): MainPageHelper = mainPageHelper

    fun getMainPageHelper(): MainPageHelper = mainPageHelper

    fun getLaunchHelper(): LaunchHelper = launchHelper

    fun getFragmentNavigator(): FragmentNavigator = fragmentNavigator

    fun getAlternateRouter(): AlternateRouter = alternateRouter

    /** The article detail activity; set when the detail module starts (ActivityRouter). */
    fun getDetailActivityClass(): Class<out Activity> =
        ActivityRouter.detailActivity ?: throw IllegalStateException("No detail activity registered in ActivityRouter")

    fun newDetailIntent(context: Context): Intent = Intent(context, getDetailActivityClass())

    /** The detail page of the new article style; the same activity shows both styles. */
    fun newArticleDetailIntent(context: Context): Intent = newDetailIntent(context)

    fun getDetailIntent(context: Context): Intent = newDetailIntent(context)

    fun getNewDetailIntent(context: Context): Intent = newArticleDetailIntent(context)

    /** Sets up what the app needs at launch: the launch helper watches the activities. */
    fun initOnLaunch(app: Application) {
        launchHelper.init(app)
    }

    /** Reads the stored settings of the main page once, off the main thread, so later reads are quick. */
    fun preloadConfigs() {
        val context = launchHelper.application ?: return
        context.getSharedPreferences(CATEGORY_PREFS, Context.MODE_PRIVATE).all
    }

    /** Work that may wait until the app has shown its first page: drops stale category data. */
    fun initLazyTasks() {
        val context = launchHelper.application ?: return
        val prefs = context.getSharedPreferences(CATEGORY_PREFS, Context.MODE_PRIVATE)
        val stale = prefs.all.keys.filter { it.startsWith(KEY_PENDING_SWITCH) && prefs.getString(it, null).isNullOrEmpty() }
        if (stale.isNotEmpty()) {
            prefs.edit().apply { stale.forEach { remove(it) } }.apply()
        }
    }

    /** Opens the detail page of topic [topicId] with the caller's statistic params. */
    fun openTopicDetail(activity: Activity?, topicId: Long, eventParamHelper: EventParamHelper?) {
        activity ?: return
        val url = "snssdk${UrlGlobals.regionId}://topbuzz/hashtag_detail?forum_id=" + Uri.encode(topicId.toString())
        val extras = Bundle()
        eventParamHelper?.let { extras.putString("enter_from", it.getString("enter_from", "")) }
        SchemaHandler.getInstance().open(activity, url, extras, false, eventParamHelper)
    }

    /** Stores the data a web page gives for [category]'s feed. */
    fun getCategoryUpdater(context: Context): CategoryUpdater = CategoryUpdater(context.applicationContext)

    /** Asks the main page's feed to switch to [category]. */
    fun switchToCategory(context: Context, category: String?) {
        if (category.isNullOrEmpty()) return
        context.applicationContext.getSharedPreferences(CATEGORY_PREFS, Context.MODE_PRIVATE)
            .edit().putString(KEY_PENDING_SWITCH, category).apply()
        EventBus.getDefault().post(SwitchCategoryEvent())
    }

    /** Tracks that a repost of an article started. */
    fun onRepostStart(eventParamHelper: EventParamHelper?) {
        EventTracker.track(RepostEvent("repost_start", null, null).apply { combineWith(eventParamHelper) })
    }

    /** Tracks how a repost ended ("success" or "fail", with the server's message). */
    fun onRepostResult(eventParamHelper: EventParamHelper?, result: String?, message: String?) {
        EventTracker.track(RepostEvent("repost_result", result, message).apply { combineWith(eventParamHelper) })
    }

    /** Whether an activity is the app's main page, and which of its tabs shows. */
    inner class MainPageHelper {
        fun isMainActivity(activity: Activity?): Boolean =
            activity != null && getMainActivityClass().isInstance(activity)

        /** The tab named in the main page's intent ("open_tab_name"), or "" when none is. */
        fun getCurrentTab(activity: Activity?): String =
            activity?.intent?.getStringExtra("open_tab_name") ?: ""
    }

    /** The main page's services that other pages ask about. */
    inner class MainPageService {
        /** Whether [activity] shows the bottom tab bar: only the main page does. */
        fun hasBottomTab(activity: Activity?): Boolean = mainPageHelper.isMainActivity(activity)
    }

    /**
     * Knows whether the app was started and which activity is on top, from the activities' life
     * cycle.
     */
    class LaunchHelper {
        @Volatile
        var application: Application? = null
            private set

        @Volatile
        var launchTime: Long = 0L
            private set

        private var topActivity: WeakReference<Activity>? = null

        fun init(app: Application) {
            if (application != null) return
            application = app
            launchTime = System.currentTimeMillis()
            app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
                override fun onActivityStarted(activity: Activity) = Unit
                override fun onActivityResumed(activity: Activity) {
                    topActivity = WeakReference(activity)
                }
                override fun onActivityPaused(activity: Activity) = Unit
                override fun onActivityStopped(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
                override fun onActivityDestroyed(activity: Activity) {
                    if (topActivity?.get() === activity) topActivity = null
                }
            })
        }

        fun getTopActivity(): Activity? = topActivity?.get()
    }

    /** Goes back inside a fragment that holds pages of its own. */
    class FragmentNavigator {
        fun canNavigate(parent: Fragment?): Boolean =
            parent != null && parent.isAdded && parent.childFragmentManager.backStackEntryCount > 0

        fun navigate(parent: Fragment) {
            parent.childFragmentManager.popBackStack()
        }
    }

    /** The page a notification's detail opens over when the app was not running: the main page. */
    inner class AlternateRouter {
        fun getActivityClass(): Class<out Activity> = getMainActivityClass()
    }

    /** Keeps what a web page tells about a category, for its feed to read. */
    class CategoryUpdater internal constructor(private val context: Context) {
        fun updateCategory(category: String?, data: String?) {
            if (category.isNullOrEmpty()) return
            context.getSharedPreferences(CATEGORY_PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_CATEGORY_DATA + category, data).apply()
        }
    }

    private class RepostEvent(
        @Transient private val name: String,
        @SerializedName("result") val result: String?,
        @SerializedName("fail_reason") val message: String?
    ) : StatEvent() {
        override fun getTagName(): String = name

        fun combineWith(helper: EventParamHelper?) {
            helper?.let { combineMapV3(it.params) }
        }
    }

    companion object {
        private const val TAG = "TopBuzzRouter"
        const val CATEGORY_PREFS = "topbuzz_category"
        const val KEY_PENDING_SWITCH = "pending_switch_category"
        const val KEY_CATEGORY_DATA = "category_data_"

        @JvmField
        val INSTANCE = TopBuzzRouter()

        @JvmStatic
        val instance: TopBuzzRouter
            get() = INSTANCE

        @JvmStatic
        fun getRouter(): TopBuzzRouter = INSTANCE

        @JvmStatic
        fun getMainPageService(): MainPageService = INSTANCE.MainPageService()

        /**
         * The share summary of an item that opens a page of the app (wrap type 2): a plain link
         * share, named after its channel.
         */
        @JvmStatic
        fun createShareSummary(
            context: Context,
            item: com.ss.android.share.ShareItem,
            shareSource: Int,
            position: Int,
            pagePos: com.ss.android.detailaction.DetailActionParam,
            useAppLink: Boolean
        ): com.ss.android.share.IShareSummary {
            val sourceName = com.bytedance.i18n.locator.ServiceLocator
                .get(com.ss.android.application.article.share.source.ShareSourceService::class.java).getShareSource(shareSource)
            return com.ss.android.application.article.share.ShareSummary(
                context, item, shareSource, position, sourceName, pagePos, null, null, useAppLink, 0
            ).apply { setLink(true) }
        }

        /** Whether [url] is one of the app's own links, which open native pages. */
        @JvmStatic
        fun isNativeUrl(url: String?): Boolean {
            if (url.isNullOrEmpty()) return false
            return SchemaHandler.isAppScheme(Uri.parse(url).scheme)
        }

        /**
         * Parses an ad cell of the feed into [item]. The ad SDK is not part of the app, so no
         * ad cell is parsed: false, and the feed leaves the cell out.
         */
        @JvmStatic
        fun parseAdCell(item: ArticleItem?, json: JSONObject?, fromCache: Boolean, isDetail: Boolean): Boolean = false

        /**
         * Asks the system for one fresh location (network provider), so that the last known
         * location is current the next time it is read. Needs the location permission; without it
         * nothing happens.
         */
        @JvmStatic
        @SuppressLint("MissingPermission")
        fun refreshLocation(context: Context?) {
            val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
            try {
                if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, { }, Looper.getMainLooper())
                }
            } catch (e: SecurityException) {
                Log.i(TAG, "no location permission; location not refreshed")
            } catch (e: IllegalArgumentException) {
                Log.w(TAG, "no network location provider", e)
            }
        }
    }
}
