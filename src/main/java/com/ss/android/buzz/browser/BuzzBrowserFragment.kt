/*
 * Extends BrowserFragment with page-load statistics, a spinning loading image, extra query
 * parameters on the page URL, cookie copying and JS bridge registration. onViewCreated subscribes
 * to account changes and EventBus and registers bridge modules, and onDestroyView undoes both
 * subscriptions and stops the animation. onActivityCreated prepares the arguments and the
 * HeloJsBridge before calling the superclass, and it stamps pageStartTime, which the DomReadyEvent
 * handler later subtracts to report dom-ready latency. EventBus events drive reloads, hiding the
 * spinner, RefreshActivity events sent to the page and token replies to bridge callbacks.
 */
package com.ss.android.buzz.browser

import android.animation.ValueAnimator
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.webkit.WebView
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment
import com.bytedance.i18n.business.setting.service.SettingService
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.sdk.bridge.js.JsBridgeRegistrar
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ss.android.application.app.browser.BrowserFragment
import com.ss.android.application.app.tokensdk.TokenManager
import com.ss.android.application.social.account.business.model.AccountUser
import com.ss.android.application.social.account.business.view.AccountListener
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.ugc.UgcPostEvent
import com.ss.android.article.master.id.R
import com.ss.android.article.ugc.util.UgcUrlUtils
import com.ss.android.buzz.bridge.module.common.BuzzCommonBridgeModule
import com.ss.android.buzz.bridge.module.image.impl.ImageBridgeImpl
import com.ss.android.buzz.bridge.module.ug.impl.UgBridge
import com.ss.android.buzz.bridge.module.ug.impl.UgStatusBridge
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.InviteEvent
import com.ss.android.buzz.event.ProgressHideEvent
import com.ss.android.buzz.event.ReloadEvent
import com.ss.android.buzz.magic.HeloJsBridge
import com.ss.android.buzz.share.BuzzShareEvent
import com.ss.android.framework.AppHolder
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.i18n.bridge_base.BridgeRegistry
import com.ss.android.i18n.bridge_base.event.BridgeCallbackEvent
import com.ss.android.i18n.bridge_js.event.DomReadyEvent
import com.ss.android.i18n.bridge_js.view.DomReadyModule
import com.ss.android.utils.HeaderUtils
import com.ss.android.utils.app.AppLocaleUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

open class BuzzBrowserFragment : BrowserFragment(), AccountListener {
    /**
     * Starts false and is set only from DomReadyEvent.ready.
     */
    private var domReady = false
    /**
     * Set in onActivityCreated; the dom-ready event reports domReadyTime minus this, so a start of
     * 1000 and a ready time of 1500 report 500 ms.
     */
    private var pageStartTime: Long = 0
    private var domReadyTime: Long = 0
    /**
     * Makes RdWebSiteOpenSuccess fire at most once per fragment instance; nothing resets it.
     */
    private var hostReported = false
    /**
     * Stays "banner" unless the URL carries enter_from, and is sent as "position" in the page
     * click event.
     */
    private var enterFrom = "banner"
    /**
     * One animator per fragment, turning from 0 to 360 degrees; started by scrollParentUp and
     * cancelled by hideCustomProgress and onDestroyView.
     */
    private val anim = ValueAnimator.ofFloat(0f, 360f)
    /**
     * Holds the referer from the latest loadPageInWebView call for the open-success event.
     */
    private var referer2 = ""

    fun isDomReady(): Boolean {
        return domReady
    }

    /** The same as [isDomReady]. */
    fun getIsDomReady(): Boolean = isDomReady()

    /** The page's statistic params (BaseFragment's eventParamHelper). */
    protected val mEventParamHelper: EventParamHelper
        get() = eventParamHelper

    /**
     * Any account change sends RefreshActivity to the page.
     */
    override fun onAccountChanged(flag: Boolean, type: Int, user: AccountUser?) {
        openFileChooser()
    }

    /**
     * Sends an empty JSON event named RefreshActivity through heloSchemaHandler, and does nothing
     * when that handler is null.
     */
    private fun openFileChooser() {
        val jsonObj = JSONObject()
        this.heloSchemaHandler?.sendJsonEvent("RefreshActivity", jsonObj)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both registrations are undone in onDestroyView.
        SpipeData.getInstance().addAccountListener(this)
        EventBus.getDefault().register(this)
        getReportChannel()
    }

    private fun putAdExtra(host: String, refer: String) {
        EventTracker.track((BuzzEvents.RdWebSiteOpen(host, refer) as StatisticEvent))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Both flags are read before super.onActivityCreated, so the superclass sees the rewritten
        // bundle_url.
        val useUniversalParams = arguments?.getBoolean("use_universal_params", false) ?: false
        if (arguments?.getBoolean("show_loading", false) ?: false) {
            scrollParentUp()
        }
        if (useUniversalParams) {
            if (arguments != null) {
                arguments?.putString("bundle_url", reportAdPageUrl(arguments?.getString("bundle_url") ?: ""))
            }
            // Clearing the flag in the arguments keeps the parameters from being appended again if
            // this runs a second time with the same Bundle.
            arguments?.putBoolean("use_universal_params", false)
        }
        // The bridge is created only once, and it gets the schema handler's event dispatcher when
        // there is one.
        if (UrlGlobals.useHeloBridge && this.heloSchemaHandler == null) {
            this.heloSchemaHandler = HeloJsBridge(this.webView.context, this.webView, createStatisticParams())
            getSchemaHandler()?.eventDispatcher?.let { this.heloSchemaHandler.setEventListener(it) }
        }
        this.pageStartTime = System.currentTimeMillis()
        super.onActivityCreated(savedInstanceState)

        // Host of bundle_url, or an empty string when the argument or its host is missing.
        val theHost = if (this.arguments != null && (this.arguments as Bundle).getString("bundle_url") != null) Uri.parse((this.arguments as Bundle).getString("bundle_url")).host ?: "" else ""
        putAdExtra(theHost, this.arguments?.getString("referer") ?: "")

    }

    private fun scrollParentUp() {
        // Swaps the standard progress bar for customImageView, which makes one full turn every
        // 1000 ms until the animator is cancelled.
        setProgressVisible(false)
        customImageView.setImageResource(R.drawable.browser_loading)
        progressParent.visibility = View.VISIBLE
        anim.duration = 1000
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = ValueAnimator.INFINITE
        anim.addUpdateListener {
            val k = it.animatedValue as Float
            customImageView.rotation = k
        }

        anim.start()

    }

    fun wrapUrlForNetwork(url: String) {
        // currentUrl keeps the decorated URL, and notifyTokenHeaderData looks up the token with
        // it.
        this.currentUrl = reportAdPageUrl(url)
        loadPage(this.currentUrl)
    }

    private fun reportAdPageUrl(url: String): String {
        // Appends a fixed set of locale, device and build parameters; appendQueryParameter adds
        // rather than replaces, so a name already in the URL would appear twice.
        val builder = Uri.parse(url).buildUpon().appendQueryParameter("helo_ver", UrlGlobals.devHost).appendQueryParameter("helo_api_ver", UrlGlobals.appId.toString() + "")
        val locale = AppLocaleUtils.getLocale()
        val resultBuilder = builder.appendQueryParameter("helo_language", locale.language).appendQueryParameter("helo_region", AppLocaleUtils.getRegionLocale().language).appendQueryParameter("device_id", ServiceLocator.get(DeviceIdService::class.java).getDeviceId()).appendQueryParameter("helo_aid", UrlGlobals.regionId.toString() + "").appendQueryParameter("channel", "gp").appendQueryParameter("device_type", Build.MODEL).appendQueryParameter("os", "android").appendQueryParameter("version_code", UrlGlobals.versionCode.toString() + "").appendQueryParameter("long_version_code", UrlGlobals.monitorEnabled.toString() + "")
        try {
            // The OS release is cut to 10 characters: "13" stays as it is, while a 14-character
            // string keeps its first 10. An exception leaves the URL without os_version.
            var version = Build.VERSION.RELEASE
            if (version != null && version.length > 10) {
                version = version.substring(0, 10)
            }
            resultBuilder.appendQueryParameter("os_version", version)
        } catch (exception: Exception) {

        }


        return resultBuilder.toString()
    }

    override fun onInitArguments() {
        super.onInitArguments()
        // When the URL has no enter_from parameter, the default "banner" stays.
        if (Uri.parse(this.url).getQueryParameter("enter_from") != null) {
            this.enterFrom = Uri.parse(this.url).getQueryParameter("enter_from")!!
        }
    }

    override fun onInitData() {
        super.onInitData()
        val activityName = Uri.parse(this.url).getQueryParameter("activity_name")
        // When activity_name is present, the name goes to the bridge, a click event is tracked and
        // " helo_" is appended to the user agent. The cast assumes heloSchemaHandler is a
        // HeloJsBridge.
        if (activityName != null) {
            (this.heloSchemaHandler as HeloJsBridge).setActivityName(activityName)
            reportAdPageError(activityName)
            this.webView.settings.userAgentString = this.webView.settings.userAgentString + " helo_"
        }
    }

    private fun reportAdPageError(pageName: String) {
        // The event name is the page name plus "_click", so "spring" gives "spring_click".
        val event = BuzzShareEvent(pageName + "_click")
        event.combineMapV3(mapOf(Pair("position", this.enterFrom)))
        EventTracker.track((event as StatisticEvent))
    }

    // Copies the app's cookies onto the host of the loaded page when it belongs to the app's cookie domain.
    override fun onUrlChanged(url: String) {
        // A null host makes isCookieDomainHost return false, so nothing is copied.
        val host = Uri.parse(url).host
        try {
            val cookieUrl = UgcUrlUtils.getCookieUrl(AppHolder.app)
            if (!isCookieDomainHost(host, cookieUrl)) {
                return
            }
            val cookies = ServiceLocator.get(NetworkEnvironment::class.java).getCookieManager()?.getCookie(cookieUrl) ?: ""
            if (!TextUtils.isEmpty(cookies)) {
                // Splits the cookie header on ";" and drops trailing empty pieces; "a=1; b=2"
                // gives "a=1" and " b=2", each set on the page host separately.
                val cookieList = cookies.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (cookie in cookieList) {
                    val cookieManger = ServiceLocator.get(NetworkEnvironment::class.java).getCookieManager()
                    cookieManger?.setCookie(host, cookie)
                }
            }
        } catch (ignored: Exception) {

        }

    }

    /**
     * True for an exact match or a subdomain, ignoring case: with cookie host "example.com",
     * "m.example.com" passes but "badexample.com" fails because of the leading dot.
     */
    private fun isCookieDomainHost(host: String?, cookieUrl: String?): Boolean {
        if (host.isNullOrEmpty() || cookieUrl.isNullOrEmpty()) {
            return false
        }
        val cookieHost = Uri.parse(cookieUrl).host
        if (cookieHost.isNullOrEmpty()) {
            return false
        }
        return host.equals(cookieHost, ignoreCase = true) || host.endsWith(".$cookieHost", ignoreCase = true)
    }

    override fun loadPageInWebView(url: String?, webView: WebView?, refer: String?, useAd: Boolean, acceptLanguage: Boolean, shouldPostClearHistory: Boolean) {
        // The referer is saved before the superclass loads, so the success event can report it
        // later.
        this.referer2 = refer ?: ""
        super.loadPageInWebView(url, webView, refer, useAd, acceptLanguage, shouldPostClearHistory)
        if (this.activity is SettingService) {
            EventTracker.track((BuzzEvents.RdInsightsLoadUrlClick() as StatisticEvent))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doInviteAction(event: InviteEvent) {
        openFileChooser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun doPostAction(event: UgcPostEvent) {
        openFileChooser()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reCheckParams(event: ReloadEvent) {
        onUrlChanged(this.url)
        this.getWebView().reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun hideCustomProgress(event: ProgressHideEvent) {
        anim.cancel()
        progressParent.visibility = View.GONE
        if (this.activity != null && this.activity is SettingService) {
            setProgressVisible(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun domReady(event: DomReadyEvent) {
        // Latency is tracked for every DomReadyEvent, even when ready is false.
        this.domReadyTime = System.currentTimeMillis()
        this.domReady = event.ready

        EventTracker.track((BuzzEvents.RdSearchWebviewDomready((this.domReadyTime - this.pageStartTime)) as StatisticEvent))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SpipeData.getInstance().removeAccountListener(this)
        EventBus.getDefault().unregister(this)
        // Cancelling stops the update listener from rotating the image after the view is
        // destroyed.
        anim.cancel()
    }

    override fun onWebViewEvent(progress: Int, url: String?) {
        // Reports once progress reaches 50: a value of 30 is ignored, while 50 reports and sets
        // the flag. A null URL returns before the flag is set.
        if (progress < 50 || this.hostReported || url == null) {
            return
        }
        val host = Uri.parse(url).host
        // A null or empty host sends no event, but the flag is still set, so there is no retry.
        putAdExtraKey(host)
        this.hostReported = true
    }

    private fun putAdExtraKey(host: String?) {
        if (host != null && host.length != 0) {
            EventTracker.track((BuzzEvents.RdWebSiteOpenSuccess(host, this.referer2) as StatisticEvent))
        }
    }

    override fun shouldUseAdTitle(): Boolean {
        // The ad title is used only inside a SettingService activity.
        return this.activity != null && this.activity is SettingService
    }

    // Registers the JS bridge modules used by this page.
    open fun getReportChannel() {
        // The JS modules are tied to this fragment's lifecycle. The common module goes to a newly
        // created BridgeRegistry instance, and the method is open so subclasses can change the
        // set.
        JsBridgeRegistrar.register(DomReadyModule(), this.lifecycle)
        JsBridgeRegistrar.register(UgBridge(), this.lifecycle)
        JsBridgeRegistrar.register(UgStatusBridge(), this.lifecycle)
        JsBridgeRegistrar.register(ImageBridgeImpl, this.lifecycle)
        BridgeRegistry().register(BuzzCommonBridgeModule())
    }

    override fun onDestroy() {
        super.onDestroy()
        // ImageBridgeImpl is a single shared object, so it is released here as well as being tied
        // to the lifecycle.
        ImageBridgeImpl.release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(Exception::class)
    fun notifyTokenHeaderData(event: BridgeCallbackEvent) {
        val js = JSONObject()
        val tokenManager = ServiceLocator.get(TokenManager::class.java)
        js.put("x-tt-token", HeaderUtils.getValue(tokenManager.getToken(this.currentUrl), "X-Tt-Token"))
        event.callback().success(BridgeResult.success(js, "success"))
    }

    /**
     * Layout inflated by the superclass.
     */
    override fun getLayoutId(): Int {
        return R.layout.buzz_browser_fragment
    }
}
