/*
 * Opens an inner opinion feed for one article item and hosts it in a fragment. The companion
 * launcher either forwards category "541" to ImmersiveVideoFeedActivity, or stores a one-item list
 * in AppCore and routes to this screen with the item's keys as extras. On creation the activity
 * lays out its view, sets a title, fills in a missing "category_parameter" and hands all extras to
 * the fragment as its arguments. Back and close both offer the event to every
 * InnerOpinionFragment, then finish, restarting the main page when this activity is the task root.
 */
package com.ss.android.application.app.opinions.instream

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.business.opinions.service.OpinionSettingService
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.router.SmartBundle
import com.bytedance.router.i
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.mainpage.MainPageHost3
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.application.article.feed.immersive.ImmersiveVideoFeedActivity
import com.ss.android.application.article.opinion.OpinionSettings
import com.ss.android.article.master.id.R
import com.ss.android.buzz.PoiItem
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.base.page.host.TopBuzzFragment
import com.ss.android.topbuzz.base.page.host.TopBuzzHost
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.UiUtils
import com.ss.android.utils.app.AppUrlUtils
import com.ss.android.utils.kit.string.StringUtils

open class InnerOpinionActivity : AbsSlideBackActivity(), MainPageHost3, TopBuzzHost {
    companion object Launcher {
        @JvmOverloads
        fun open(act: Activity, param: EventParamHelper?, feedItem: ArticleItem?, listType: Int, groupId: Long?, sourceCategory: String?, poi: PoiItem?, category: String?, title: String? = null, fromNotification: Boolean = false) {
            // Category "541" skips the list saving and routing below and passes every argument
            // through unchanged.
            if (StringUtils.equal(category, "541")) {
                ImmersiveVideoFeedActivity.open(act, param, feedItem, listType, groupId, sourceCategory, poi, category, title, fromNotification)
                return
            }

            val listKey = feedItem?.article?.listDataKey ?: ""
            val params = ArticleCardParams()
            params.position = 0
            // One-item list at position 0; a null feedItem still yields a list holding one null
            // under listType and listKey.
            params.items = listOf<ArticleItem?>(feedItem)
            AppCore.getInstance().saveListData(params, listType, listKey)

            // A POI id wins over the group id: with no POI and groupId 42 this is "42"; with
            // neither it is null and initViews fills it in later.
            val parameter = poi?.poiId ?: groupId?.toString()

            i.a(act, "//topbuzz/inner_opinion")
                    .a("group_id", groupId)
                    .a("source_category", sourceCategory)
                    .a("category_parameter", parameter)
                    .a("poi_item", poi)
                    .a("from_notification", fromNotification)
                    .a("title", title)
                    .a("category", category)
                    .a("list_type", listType)
                    .a("article_list_data_key", listKey)
                    .a("arouter_extra_bundle_9527", param?.toBundle(null))
                    .a()
        }
    }

    /**
     * Subclasses may swap the layout, the root view id and, through createFragment, the page.
     */
    open val contentLayoutId = R.layout.inner_opinion_activity
    protected open val rootViewId = R.id.root_view

    lateinit var fragment: androidx.fragment.app.Fragment
        private set

    /**
     * Lazy so the lookup runs after setContentView; with a layout lacking rootViewId the non-null
     * type makes first access throw.
     */
    private val mRootViewGroup: ViewGroup by lazy {
        findViewById<ViewGroup>(rootViewId)
    }
    private val smartBundle: SmartBundle by lazy {
        i.a(intent.extras)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(resources.getColor(R.color.white))
        UiUtils.setupWindow(this)
        // The layout must be set before initViews, which looks up views in it.
        setContentView(contentLayoutId)
        initViews()
    }

    override fun initViews() {
        // contentLayoutId is open, so a subclass layout may lack these views; the safe calls then skip
        // wiring them.
        findViewById<SSImageView>(R.id.inner_feed_title_bar_back)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finishWithResult()
            }
        })

        findViewById<SSTextView>(R.id.title_of_inner_feed)?.let {
            var title = intent.getStringExtra("title")
            // The "title" extra wins; without it the configured innerTitle is used, and the cast
            // throws if the settings value is not OpinionSettings.
            title = title ?: (ServiceLocator.getService(OpinionSettingService::class.java).getSettingHolder().value as OpinionSettings).innerOpinionSetting.innerTitle
            it.setText(title)
        }

        // Until this assignment, reading fragment or calling getTopBuzzFragment throws
        // UninitializedPropertyAccessException.
        fragment = createFragment()
        val groupId = smartBundle.a("group_id", 0L)
        if(StringUtils.isEmpty(smartBundle.a("category_parameter")))  {
            // The fallback is written to the intent before extras are copied into the fragment's
            // arguments; a missing group_id gives "0".
            intent.putExtra("category_parameter", groupId.toString())
        }
        fragment.arguments = intent.extras
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.inner_feed_container, fragment)
                .commitAllowingStateLoss()
    }

    /** The page the activity shows. */
    protected open fun createFragment(): androidx.fragment.app.Fragment = InnerOpinionFragment()

    protected fun finishWithResult() {
        setResult(Activity.RESULT_OK, Intent())
        // Every InnerOpinionFragment is told of the back press, but its answer is ignored here,
        // unlike in onBackPressed.
        supportFragmentManager?.fragments?.forEach {
            (it as? InnerOpinionFragment)?.handleBackPressed()
        }
        returnToHome()
    }

    private fun returnToHome() {
        // As task root, finishing alone would leave nothing behind, so the main page intent is
        // started, marked quick_launch and carrying jump_channel_id as open_category_name when
        // non-empty.
        if (isTaskRoot()) {
            val intent = AppUrlUtils.buildIntent(this, UrlGlobals.MAIN_PAGE)
            val categoryId = getIntent().getStringExtra("jump_channel_id")
            if (!StringUtils.isEmpty(categoryId) && null != intent) {
                intent.putExtra("open_category_name", categoryId)
            }
            intent?.putExtra("quick_launch", true)
            finish()
            startActivity(intent)
        } else {
            finish()
        }
    }

    override fun onBackPressed() {
        var isConsumed = false
        // forEach does not stop early, so every fragment handles the press even after one has
        // consumed it.
        supportFragmentManager?.fragments?.forEach {
            if ((it as? InnerOpinionFragment)?.handleBackPressed() == true) {
                isConsumed = true
            }
        }
        if (!isConsumed) {
            returnToHome()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception during this cleanup is swallowed so destruction still completes.
        try {
            // Clean up the fragments left in the manager
            val fm = supportFragmentManager
            fm?.let {
                val fragmentList = it.fragments
                for (frag in fragmentList) {
                    if (frag != null) fm.beginTransaction().remove(frag).commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun getTopBuzzFragment(): TopBuzzFragment {
        // Throws ClassCastException when createFragment returned a fragment that is not a
        // TopBuzzFragment.
        return fragment as TopBuzzFragment
    }

    override fun getRootViewGroup(): ViewGroup {
        return mRootViewGroup
    }

}
