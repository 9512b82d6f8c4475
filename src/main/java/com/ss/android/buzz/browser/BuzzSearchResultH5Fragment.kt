/*
 * Shows search results as a web page inside a browser fragment and feeds it data from native code.
 * When the view is created it picks the page address (debug server, sdcard copy, offline package
 * or bundled asset), registers JS bridge modules and observes the search view model. Each search
 * request from the view model is fetched in a coroutine, tracked, and then pushed to the page as a
 * view.pageDataUpdate event once the page's DOM is ready. If the DOM never becomes ready, the
 * online address may be loaded and the request posted again. EventBus handlers forward article,
 * follow, hide and download changes to the page as JS events, and fields such as visible,
 * loadPending and searchResult carry state between the coroutine, the visibility observer and
 * those handlers.
 */
package com.ss.android.buzz.browser

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.bytedance.i18n.business.framework.legacy.service.debug.H5DebugService
import com.bytedance.i18n.business.service.feed.preload.FeedPreloadService
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.sdk.bridge.js.JsBridgeRegistrar
import com.bytedance.sdk.bridge.js.spec.JsBridgeDelegate
import com.bytedance.sdk.bridge.js.spec.JsEventCallback
import com.ss.android.application.app.browser.offline.GeckoConfig
import com.ss.android.application.app.browser.offline.GeckoUpdater
import com.ss.android.application.article.detail.ArticleDetailHelper
import com.ss.android.application.article.detail.ArticleDetailListener
import com.ss.android.application.article.detail.ImageProvider
import com.ss.android.application.article.share.event.BuzzArticleHolder
import com.ss.android.application.article.video.api.IVideoDownloadUtils
import com.ss.android.bean.download.DownloadProgressEvent
import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.BuzzSharedPrefModel
import com.ss.android.buzz.bridge.module.event.impl.EventBridgeModule
import com.ss.android.buzz.bridge.module.feed.impl.FollowModuleImpl
import com.ss.android.buzz.bridge.module.feed.impl.RepostBridgeModule as RepostModuleImpl
import com.ss.android.buzz.bridge.module.feed.impl.SaveMediaBridgeModule as SaveMediaModuleImpl
import com.ss.android.buzz.bridge.module.feed.impl.VoteModuleImpl
import com.ss.android.buzz.bridge.module.media.impl.MediaBridgeImpl as MediaModuleImpl
import com.ss.android.buzz.bridge.module.search.impl.SearchBridgeImpl
import com.ss.android.buzz.bridge.module.search.impl.SwitchInputVisibleBridge
import com.ss.android.buzz.bridge.module.search.impl.SwitchTabBridge
import com.ss.android.buzz.bridge.module.share.impl.ShareArticleBridgeImpl
import com.ss.android.buzz.bridge.module.share.impl.SharePanelBridgeImpl as ShareModuleImpl
import com.ss.android.buzz.bridge.utils.FavoriteAndSaveUtil
import com.ss.android.buzz.bridge.utils.FavoriteStatisticsUtil
import com.ss.android.buzz.event.ArticleHideEvent
import com.ss.android.buzz.event.ArticleStatusEvent
import com.ss.android.buzz.event.BuzzEventPublisher
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.SwitchTabEvent
import com.ss.android.buzz.follow.event.FollowStatusEvent
import com.ss.android.buzz.search.SearchService
import com.ss.android.buzz.search.SearchViewModel
import com.ss.android.buzz.search.callback.EmptyCallback
import com.ss.android.buzz.search.callback.SearchCallback
import com.ss.android.buzz.search.entity.SearchRequest
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionItem
import com.ss.android.framework.hybird.SSWebView
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.utils.ApiConfig
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.JsonUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Acts as the ArticleDetailListener, whose sendEvent relays events to the page, and as a
 * SearchCallback whose empty callback does nothing.
 */
class BuzzSearchResultH5Fragment : com.ss.android.buzz.browser.BuzzBrowserFragment(), ArticleDetailListener, SearchCallback<EmptyCallback> {

    /**
     * Bundled asset page, used when no offline package version is present on disk.
     */
    private val localUrl = "file:///android_asset/local/static/html/search/index.html"
    private val sdcardUrl = "file:///sdcard/helo/static/html/search/index.html"
    private val devUrl = "http://dev.search-host.example/h5/feed/search"

    /**
     * Read once when the fragment is constructed, so later changes to the search config do not
     * affect this instance's online fallback address.
     */
    private val configBaseUrl = BuzzSharedPrefModel.searchConfig.value.onlineUrl
    private var dataSource: BuzzSearchResultH5DataEngine? = BuzzSearchResultH5DataEngine()
    private var downloadUtils: IVideoDownloadUtils? = ServiceLocator.get(IVideoDownloadUtils::class.java)
    private var searchViewModel: SearchViewModel? = null
    /**
     * Raw result of the latest search: null means no result yet (reported as "loading"), an empty
     * string is reported as "failed", and anything else as "success".
     */
    private var searchResult: String? = null
    /**
     * Holds the job from the latest search; onDestroyView cancels it.
     */
    private var searchJob: Job? = null

    /**
     * Updated by notifySwitchTab and sent in both the page query and pageDataUpdate.
     */
    private var searchTab = "general"
    private var searchType = "all"


    private val networkClient: AbsNetworkClient = AbsNetworkClient.getDefault()
    private val utilsService = ServiceLocator.get(ApiConfig::class.java).get()

    /**
     * Starts true and is set to false after data reaches the page or after the online fallback
     * runs; while it is false the fallback is skipped.
     */
    private var visible = true

    private var searchFrom = ""
    private var pageId = 0L
    private var pageType:Int = 0

    private var emptyCallback: EmptyCallback = NoopSearchCallback()
    /**
     * Holds the last value seen from the view model's visibility LiveData, set through
     * animateTitleText.
     */
    private var loadPending = true

    private var createTime:Long = 0
    private var resumeTime:Long = 0

    private var firstResume = true
    /**
     * True only until the first visibility emission, so that first emission never counts as a
     * return to the page.
     */
    private var visibleBefore = true

    override fun getCtx(): Context {
        return context!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Taken before super.onCreate so that the first-resume delay includes base class setup.
        createTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getWebView() as? SSWebView)?.setInterceptVPtoWb(true)
        // Registered before the bundle_url is chosen; it only marks touch moves and does not
        // consume events.
        setupTouchListener()
        setProgressVisible(false)
        activity?.let {
            val rs = ServiceLocator.get(SearchService::class.java)
            searchViewModel = rs.createViewModel(it)
        }
        ImageProvider.register(this)
        searchFrom = arguments?.getString("search_from") ?: ""
        pageId = arguments?.getLong("page_id") ?:0
        pageType = arguments?.getInt("page_type") ?:0
        // Each new SearchRequest posted to the view model starts a search through
        // SearchResultObserver.
        searchViewModel?.request?.observe(viewLifecycleOwner,SearchResultObserver())
        // Debug switches take priority: dev server first, then the sdcard copy, otherwise the
        // offline package or bundled asset. The choice is stored in the arguments under
        // bundle_url.
        if (ServiceLocator.get(H5DebugService::class.java).isDevH5Enabled()){
            arguments?.putString("bundle_url", devUrl + getQuery())
        }else if (ServiceLocator.get(H5DebugService::class.java).isSdcardH5Enabled()) {
            arguments?.putString("bundle_url", sdcardUrl + getQuery())
        } else resolveBundleUrl()

        searchViewModel?.visibility?.observe(viewLifecycleOwner, Observer { visibility ->
            if (visibility && !isVisibleBefore() && isLoadPending() != visibility) {
                JsBridgeDelegate.dispatchEvent("app.backWillTrigger", null, getWebView())
                // The second value comes from searchResult: null gives "loading", an empty string
                // gives "failed", and anything else gives "success".
                EventTracker.track(BuzzEvents.RdSearchOver(if (getIsDomReady()) "true" else "false", if (hideCustomView() == null) "loading" else if (hideCustomView() == "")"failed"else "success"))
                // Resets searchResult to null so the next return to the page reports "loading"
                // until a new result arrives.
                reportAdPageUrl(null)
                clearFeedState()
            }
            animateTitleText(visibility)
            // After the first emission this stays false, so later true emissions depend only on
            // the previous value held in loadPending.
            setVisibleBefore(false)
        })
    }

    /**
     * Called both when the user comes back to the page and in onDestroy, so preloaded feed data
     * and article detail state do not outlive a search session.
     */
    private fun clearFeedState() {
        ServiceLocator.get(FeedPreloadService::class.java).clear()
        ArticleDetailHelper.clear()
    }

    override fun onResume() {
        super.onResume()
        // Tracks creation-to-first-resume time only once. For example, created at 1000 ms and
        // resumed at 1350 ms reports 350.
        if (firstResume) {
            firstResume = false
            resumeTime = System.currentTimeMillis()
            EventTracker.track(BuzzEvents.RdSearchResultCreatedTime(resumeTime - createTime))
        }
    }

    override fun onPause() {
        super.onPause()
        // Tells the page it is hidden on every pause, not just the first.
        JsBridgeDelegate.dispatchEvent("view.hidden", null, getWebView())
    }

    override fun onDestroyView() {
        // Cancelled before super so the search coroutine stops before the base class tears down
        // the web view it dispatches to.
        searchJob?.cancel()
        super.onDestroyView()
    }

    private fun setupTouchListener() {
        getWebView().setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Returning false below lets the WebView still handle every touch; a move only
                // sets the view model's touch flag.
                if (event?.action == MotionEvent.ACTION_MOVE) reportAdOpen()?.touch?.value = true
                return false
            }
        })
    }

    private fun resolveBundleUrl() {
        // The offline package is used only when the feed channel reports a version and a file
        // named after that version exists in the offline directory; otherwise the bundled asset is
        // used and a local load is tracked.
        val version = GeckoUpdater.geckoClient?.getChannelInfo("feed")?.getVersion()
        val offlineDir = GeckoConfig.getOfflineDir()
        val bundleUrl = "file://" + offlineDir + "/feed/local/static/html/search/index.html" + getQuery()
        if (version != null) {
            val versionFile = File(offlineDir, version.toString())
            val versionFileExist = versionFile.exists()
            if (versionFileExist) {
                arguments?.putString("bundle_url", bundleUrl)
                EventTracker.track(BuzzEvents.RdSearchResultFirstLoad(BuzzEvents.RdSearchResultFirstLoad.getGecko()))
            } else {
                arguments?.putString("bundle_url", localUrl + getQuery())
                EventTracker.track(BuzzEvents.RdSearchResultFirstLoad(BuzzEvents.RdSearchResultFirstLoad.getLocal()))
            }
        } else {
            arguments?.putString("bundle_url", localUrl + getQuery())
            EventTracker.track(BuzzEvents.RdSearchResultFirstLoad(BuzzEvents.RdSearchResultFirstLoad.getLocal()))
        }
    }

    /**
     * With the default empty keyword this builds the first-load query. For example, the keyword
     * "cat food" encodes as keyword=cat%20food, followed by count=20, offset=0, the network type
     * and the current searchTab.
     */
    private fun getQuery(keyword: String = ""): String {
        val networkStatus: String = if (context != null) NetworkUtils.getNetworkAccessType(context) else ""
        val query = "?keyword=${Uri.encode(keyword)}&count=20&offset=0&network_status=$networkStatus&search_tab=$searchTab"
        return query
    }

    override fun getReportChannel() {
        // view_tab keeps an existing non-empty value; a missing or empty value becomes "mine".
        if (eventParamHelper.getString("view_tab")!= null) eventParamHelper.getString("view_tab")?.takeIf { it.isEmpty() }?.let { eventParamHelper.putString("view_tab", "mine") }
        else  eventParamHelper.putString("view_tab", "mine")
        eventParamHelper.putString("category_name", "495")
        eventParamHelper.putString("repost_position", "channel")
        eventParamHelper.putString("share_type", "group")
        super.getReportChannel()

        // The modules below are registered against the fragment lifecycle. Each module that takes
        // a helper gets a child EventParamHelper named after the module's class.
        val utils = downloadUtils
        if (utils != null) {
            JsBridgeRegistrar.register(SaveMediaModuleImpl(EventParamHelper(eventParamHelper, SaveMediaModuleImpl::class.java.name), utils), lifecycle)
        }
        val client = networkClient
        if (client != null) {
            val utilsServiceval = utilsService
            if (utilsServiceval != null)
            JsBridgeRegistrar.register(VoteModuleImpl(client,utilsServiceval), lifecycle)

        }
        JsBridgeRegistrar.register(ShareModuleImpl(EventParamHelper(eventParamHelper, ShareModuleImpl::class.java.name)), lifecycle)
        JsBridgeRegistrar.register(FollowModuleImpl(EventParamHelper(eventParamHelper, FollowModuleImpl::class.java.name)), lifecycle)
        JsBridgeRegistrar.register(RepostModuleImpl(EventParamHelper(eventParamHelper, RepostModuleImpl::class.java.name)), lifecycle)
        JsBridgeRegistrar.register(MediaModuleImpl(EventParamHelper(eventParamHelper, MediaModuleImpl::class.java.name)), lifecycle)
        JsBridgeRegistrar.register(SwitchTabBridge(),lifecycle)
        JsBridgeRegistrar.register(SwitchInputVisibleBridge(),lifecycle)
        JsBridgeRegistrar.register(EventBridgeModule(),lifecycle)
        JsBridgeRegistrar.register(ShareArticleBridgeImpl(), lifecycle)
        JsBridgeRegistrar.register(SearchBridgeImpl(),lifecycle)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifySwitchTab(event: SwitchTabEvent) {
        searchTab = event.tab
        searchViewModel?.tab?.value = searchTab
        // Maps the tab to the search type used in tracking: general to all, user to user, forum to
        // topic, and any other tab to an empty string.
        when (searchTab) {
            "general" -> searchType = "all"
            "user" -> searchType = "user"
            "forum" -> searchType = "topic"
            else -> searchType = ""
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        ImageProvider.unregister(this)
        clearFeedState()
    }

    /**
     * Copies five known keys into the JS payload. With org.json, putting a null value removes the
     * key, so keys missing from data are left out.
     */
    override fun sendEvent(eventName: String?, data: Map<String, Any>?, result:Long) {
        if (eventName != null) {
            val map = JSONObject()
            map.put("url", data?.get("url"))
            map.put("result", data?.get("result"))
            map.put("type", data?.get("type"))
            map.put("gid", data?.get("gid"))
            map.put("index", data?.get("index"))
            JsBridgeDelegate.dispatchEvent(eventName, map, getWebView())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadProgressEvent(event: DownloadProgressEvent) {
        // Invalid events are dropped before any work is done.
        if (!event.isValid) return

        try {
            // Integer percent of the download. For example, 512 of 2048 bytes gives 25.
            val progress = (event.downloaded * 1F / event.total * 100).toInt()
            // Sends only the part of the item id before the first dot, so "123.mp4" becomes "123".
            // An id without a dot makes substring throw, and the catch below drops that event.
            val itemId = event.itemId.substring(0, event.itemId.indexOf('.'))
            val data = JSONObject()
            data.put("progress", progress)
            data.put("item_id", itemId)
            JsBridgeDelegate.dispatchEvent("feed.downloadProgress", data, getWebView())
        } catch (e: Exception) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyArticleStatusChange(event: ArticleStatusEvent) {
        event.article?.let {
            val map = JSONObject()
            // The article goes through toStringIdJson so the page receives it in its expected id
            // format.
            map.put("article", toStringIdJson(it))
            JsBridgeDelegate.dispatchEvent("feed.syncArticleStatus", map, getWebView())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyArticleHideChange(event: ArticleHideEvent) {
        val map = JSONObject()
        // The group id is sent as a string.
        map.put("group_id", event.groupId.toString())
        JsBridgeDelegate.dispatchEvent("feed.articleHide", map, getWebView())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyFollowStatusChange(event: FollowStatusEvent) {
        val data = JSONObject()
        data.put("user_id", event.userId)
        // The follow state is encoded as "1" or "0" for the page.
        data.put("status", if (event.isFollowed) "1" else "0")
        data.put("source", event.source.toString())
        JsBridgeDelegate.dispatchEvent("feed.syncFollowUserStatus", data, getWebView())
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyFavorite(event: BuzzArticleHolder) {
        // Needs both an activity and an article; if either is missing the event is ignored.
        val ctx = activity ?: return
        val article = event.article ?: return
        FavoriteStatisticsUtil.sendFavoriteEvent(mEventParamHelper, article, ctx)
        mEventParamHelper.putString("enter_from", "click_search")
        mEventParamHelper.putString("viewer_from", "channel")
        mEventParamHelper.putString("favor_position", "buzz_card_more")
        mEventParamHelper.putString("download_position", "buzz_card_more")
        // Toggles the saved state locally before the request. For example, repinNum 10 with
        // userRepin 1 becomes 9 and 0.
        if (article.userRepin == 1) {
            article.repinNum = article.repinNum - 1
            article.userRepin = 0
        } else {
            article.repinNum = article.repinNum + 1
            article.userRepin = 1
        }
        // On success the callback re-sends the updated article to the page through
        // notifyArticleStatusChange.
        val callback = ShareActionCallback(article, ctx, this, event)
        FavoriteAndSaveUtil.favorite(ctx, article, mEventParamHelper, callback)
    }



    /**
     * Sets the visible flag that gates the online fallback in handleSearchResult.
     */
    fun animateTitleBar(visible: Boolean) {
        this.visible = visible
    }

    fun reportAdPageUrl(value:String?){
        this.searchResult = value
    }

    /**
     * Stores the latest visibility value in loadPending.
     */
    fun animateTitleText(value:Boolean){
        this.loadPending = value
    }

    fun setVisibleBefore(value:Boolean){
        this.visibleBefore = value
    }

    override fun hideKeyboard(){
        activity?.currentFocus?.let { DimensionUtils.hideKeyboard(it) }
    }

    fun getSearchTab():String{
        return this.searchTab
    }

    fun getSearchType():String{
        return this.searchType
    }

    fun getAdModel():BuzzSearchResultH5DataEngine?{
        return this.dataSource
    }

    /**
     * Returns the search view model; callers use it for position, touch and request.
     */
    fun reportAdOpen():SearchViewModel?{
        return this.searchViewModel
    }

    /**
     * Returns the visible flag.
     */
    fun reportAdExtras():Boolean{
        return this.visible
    }

    /**
     * Returns searchResult.
     */
    fun hideCustomView():String?{
        return this.searchResult
    }

    fun getSearchFrom():String{
        return this.searchFrom
    }

    /**
     * Returns pageId.
     */
    fun getCreateTime():Long{
        return this.pageId
    }

    /**
     * Returns pageType.
     */
    fun getResumeTime():Int{
        return this.pageType
    }

    fun isLoadPending():Boolean{
        return this.loadPending
    }

    fun isVisibleBefore():Boolean{
        return this.visibleBefore
    }

    fun getConfigBaseUrl():String{
        return this.configBaseUrl
    }


    /**
     * Default emptyCallback; it ignores empty results.
     */
    class NoopSearchCallback : EmptyCallback {
        override fun onEmpty() {

        }

    }

    class ShareActionCallback(
        private val article: BuzzArticle,
        private val activity: FragmentActivity,
        private val owner: BuzzSearchResultH5Fragment,
        private val holder: BuzzArticleHolder
    ) : DetailActionCallback {
        /**
         * Only a successful action refreshes the article on the page; failures leave the locally
         * toggled counts as they are.
         */
        override fun onActionSent(success: Boolean, item: DetailActionItem, type: Int) {
            if (success) {
                owner.notifyArticleStatusChange(ArticleStatusEvent(article))
            }
        }
    }

    /**
     * Reports the error code that the page returns for a pageDataUpdate dispatch.
     */
    class PageDataCallback : JsEventCallback {
        override fun onResult(errorCode: Int) {
            BuzzEventPublisher.post(BuzzEvents.RdSearchResultJsbErrCode(errorCode))
        }
    }

    /**
     * Inner class so it can reach the fragment's view model, event helper and web view.
     */
    inner class SearchResultObserver :Observer<SearchRequest>{
        override fun onChanged(it: SearchRequest) {
            handleSearchResult(it)
        }

         fun handleSearchResult(it: SearchRequest) {
            // The keyboard is hidden only for requests that did not come from the input field.
            if (!it.fromInput) {
                hideKeyboard()
            }

             val trackTime = System.currentTimeMillis()
             val searchEventHelper1 = mEventParamHelper
             // Voice (ASR) searches report an empty search position; other searches use the view
             // model's current position.
             if (it.isAsr) {
                 searchEventHelper1.putString("search_position", "")
             } else {
                 searchEventHelper1.putString("search_position", reportAdOpen()?.position?.value)
             }
             searchEventHelper1.putString("search_type", getSearchType())
             searchEventHelper1.putInt("is_asr", if (it.isAsr) 1 else 0)
             searchEventHelper1.putLong("asr_duration", it.asrDuration.toLong())
             searchEventHelper1.putString("search_page_type", "h5")
             searchEventHelper1.putString("is_domready", if (getIsDomReady()) "true" else "false")
             EventTracker.track(BuzzEvents.SearchClick(searchEventHelper1))

             // The search runs on the common executor, not the main thread. The dispatch calls
             // below therefore run off the main thread, except for the fallback, which switches to
             // the main dispatcher.
             val scope1 = CoroutineScope(ThreadPools.getCommonExecutor())
             // The result is stored into searchResult straight after the await, so the visibility
             // observer can report loading, failed or success.
             searchJob = scope1.launch {
                val result =
                    getAdModel()?.getGeneralSearchResultAsync(it.keyword, getSearchTab(), 0L, it.enterType, getIsDomReady(),getSearchFrom(),getCreateTime().toString(),getResumeTime().toString())?.await()
                reportAdPageUrl(result)
                val searchResultlet = result
                // "fail" remains when the result is non-empty JSON whose message is not success,
                // or when parsing throws.
                var state = "fail"
                try {
                    when {
                        searchResultlet.isNullOrEmpty() -> state = "error"
                        searchResultlet == "networkUnavailable" -> state = "networkUnavailable"
                        JSONObject(searchResultlet).optString("message") == "success" -> state = "success"
                    }
                } catch (ex: Exception) {
                }

                 // The search_position and ASR fields are written again on the shared helper
                 // before the result event is built.
                 val eventName = BuzzEvents.SearchResult(mEventParamHelper.apply {
                     if (it.isAsr) {
                         this.putString("search_position", "")
                     } else {
                         this.putString("search_position", reportAdOpen()?.position?.value)
                     }
                     this.putString("search_type", getSearchType())
                     this.putInt("is_asr", if (it.isAsr) 1 else 0)
                     this.putLong("asr_duration", it.asrDuration.toLong())
                 }, state,getSearchType())
                 EventTracker.track(eventName)

                 // Preloading runs as a child coroutine so that polling for DOM ready does not
                 // wait for it.
                 if (BuzzSharedPrefModel.searchConfig.value.enableNativeImage == true) {
                     this.launch {
                         val stat2 = result
                         if (stat2 != null) {
                             ServiceLocator.get(FeedPreloadService::class.java).preload(activity, stat2, false)
                         }
                     }
                 }

                 // poll for DOM ready every 50 ms, at most 21 times
                 var maxWaitTimes = 20

                 // Each failed check decrements and waits 50 ms, so about 21 × 50 ms, roughly 1.05
                 // s, can pass before the fallback runs.
                 while (maxWaitTimes >= 0) {
                     if (getIsDomReady()) {
                         EventTracker.track(BuzzEvents.RdSearchResultToH5())
                         val callback = PageDataCallback()
                         val pageData = JSONObject()
                         // This sends the result of this search, even if searchResult has since
                         // been changed.
                         pageData.put("data", JsonUtils.encodeData(result))
                         pageData.put("keyword", it.keyword)
                         pageData.put("view_tab", mEventParamHelper.getString("view_tab"))
                         pageData.put("search_tab", getSearchTab())
                         pageData.put("position", reportAdOpen()?.position?.value)
                         pageData.put("search_enter_type", it.enterType)
                         pageData.put("search_time", trackTime)
                         pageData.put("update_time", System.currentTimeMillis())
                         pageData.put("enable_native_image", BuzzSharedPrefModel.searchConfig.value.enableNativeImage)
                         pageData.put("unique_player", BuzzSharedPrefModel.searchConfig.value.uniquePlayer)
                         pageData.put("video_preload", BuzzSharedPrefModel.searchConfig.value.videoPreload)
                         pageData.put("search_from", getSearchFrom())
                         pageData.put("page_id", getCreateTime().toString())
                         pageData.put("page_type", getResumeTime().toString())
                         JsBridgeDelegate.dispatchEventWithCallback("view.pageDataUpdate", pageData, getWebView(), callback)
                         // Clearing visible here stops any later search from taking the online
                         // fallback.
                         animateTitleBar(false)
                         return@launch
                     }
                     maxWaitTimes--
                     delay(50)
                 }
                 // In dev mode the dev page is kept and no fallback runs.
                 if (!ServiceLocator.get(H5DebugService::class.java).isDevH5Enabled()) {
                     withContext(ThreadPools.getMainDispatcher()) {
                         // Runs only while visible is still true, so the fallback happens at most
                         // once unless animateTitleBar(true) is called from outside this class.
                         if (reportAdExtras()) {
                             val newBaseUrl = getConfigBaseUrl() + getQuery(it.keyword)
                             arguments?.putString("bundle_url", newBaseUrl)
                             wrapUrlForNetwork(newBaseUrl)
                             // Posting the same request again starts a new search through this
                             // observer, this time against the freshly loaded online page.
                             reportAdOpen()?.request?.value = it
                             animateTitleBar(false)
                             EventTracker.track(BuzzEvents.RdSearchResultFirstLoad(BuzzEvents.RdSearchResultFirstLoad.getOnline()))
                         }
                     }
                 }
             }
        }

    }

    companion object

}
