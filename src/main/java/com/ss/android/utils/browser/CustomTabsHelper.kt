/*
 * Opens a URL in a Custom Tabs browser and builds query strings for such URLs. openCustomTab picks
 * a browser package once through resolveBrowserPackage and keeps it in the shared
 * customTabsPackage. It then binds to that package's Custom Tabs service and launches the intent
 * from the connection callback. resolveBrowserPackage prefers the default handler for the URI when
 * that handler also offers the Custom Tabs service, and otherwise takes the first service package
 * found in chromePackages. The append functions are independent and can be chained, since each one
 * picks '?' or '&' by whether the URL already contains a '?'.
 */
package com.ss.android.utils.browser

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection
import com.ss.android.utils.kit.string.StringUtils
import java.net.URLEncoder

/**
 * Custom Tabs Helper
 */
class CustomTabsHelper {
    companion object {

        /**
         * Shared by every caller, and a non-null package is reused for all later URIs; a null
         * value makes the next call resolve again.
         */
        var customTabsPackage: String? = null
        /**
         * Time of the last bind attempt in milliseconds, used to drop rapid repeated launches.
         */
        private var lastLaunchTime: Long = 0
        private val chromePackages = listOf("com.android.chrome", "com.chrome.beta", "com.chrome.dev")

        /**
         * 打开CustomTab
         *
         * @param uri              地址
         * @param onCustomTabClose CustomTab打开后的回调
         * @return 是否打开
         */
        fun openCustomTab(context: Context, uri: Uri?, onCustomTabClose: (() -> Unit)? = null): Boolean {
            customTabsPackage = customTabsPackage ?: resolveBrowserPackage(context, uri)
            if (customTabsPackage.isNullOrEmpty()) {
                return false
            }

            val currentTime = System.currentTimeMillis()
            val diff = currentTime - lastLaunchTime
            // A call within 300 ms of the last launch reports true without binding again; for
            // example, launches at 1000 and 1200 bind only once, so a double tap opens one tab.
            if (diff < 300) {
                return true
            }
            lastLaunchTime = currentTime
            // The intent is started only after the service connects, and the callback unbinds
            // itself right after launching, so each call holds the connection for just one launch.
            CustomTabsClient.bindCustomTabsService(context, customTabsPackage, object : CustomTabsServiceConnection() {
                override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
                    val builder = CustomTabsIntent.Builder()
                    builder.addDefaultShareMenuItem()
                    builder.setShowTitle(true)
                    val customTabsIntent = builder.build()
                    customTabsIntent.intent.data = uri
                    // Pinning the package keeps the intent from resolving to a different browser
                    // than the one whose service was bound.
                    customTabsIntent.intent.setPackage(customTabsPackage)
                    context.startActivity(customTabsIntent.intent)
                    // Runs right after startActivity returns, inside the connection callback.
                    onCustomTabClose?.invoke()
                    context.unbindService(this)
                }

                override fun onServiceDisconnected(name: ComponentName?) {

                }
            })
            // True here means a bind was requested; the launch itself happens later in the
            // callback.
            return true
        }

        /**
         * 获取支持Custom Tab协议的包名
         */
        private fun resolveBrowserPackage(context: Context, uri: Uri?): String? {
            var defaultPkgName: String? = null
            // Resolves the activity that would handle the URI by default, so it can be compared
            // against the packages that offer the service.
            val webIntent = Intent(Intent.ACTION_VIEW, uri)
            val resolveInfo = context.packageManager.resolveActivity(webIntent, PackageManager.MATCH_DEFAULT_ONLY)

            val customTabsIntent = Intent()
            customTabsIntent.action = "android.support.customtabs.action.CustomTabsService"
            val resolveInfos = context.packageManager.queryIntentServices(customTabsIntent, 0)

            var chromeFam: String? = null

            for (info in resolveInfos) {
                // Only the first listed package found is remembered as the fallback.
                if (chromeFam == null) {
                    val pkgInfo = info.serviceInfo.packageName
                    if (isChromePackage(pkgInfo)) {
                        chromeFam = info.serviceInfo.packageName
                    }
                }
                val pkg1 = info?.serviceInfo?.packageName
                val pkg2 = resolveInfo?.activityInfo?.packageName
                // A service from the default handler wins at once. For example, default handler P
                // with services [com.chrome.beta, P] gives P, services [com.chrome.beta, Q] give
                // com.chrome.beta, and services with neither match give null.
                if (StringUtils.equal(pkg1, pkg2)) {
                    defaultPkgName = resolveInfo?.activityInfo?.packageName
                    break
                }
            }
            if (defaultPkgName == null && chromeFam != null) {
                defaultPkgName = chromeFam
            }
            return defaultPkgName
        }

        /**
         * 判断是不是Chrome系列
         *
         * @param packageName 包名
         * @return 是不是Chrome系列
         */
        private fun isChromePackage(packageName: String): Boolean {
            return chromePackages.contains(packageName)
        }

        /**
         * 增加cookies
         */
        fun appendCookies(url: String, cookies: String?): String {
            // Null or empty input leaves the URL unchanged.
            if (cookies.isNullOrEmpty()) {
                return url
            }
            val encodedCookies = URLEncoder.encode(cookies, "UTF-8")
            return if (url.indexOf('?') < 0) {
                "$url?cookies=$encodedCookies"
            } else {
                "$url&cookies=$encodedCookies"
            }
        }

        /**
         * 增加common_events
         */
        fun appendCommonEvents(url: String, commonEvents: String?): String {
            if (commonEvents.isNullOrEmpty()) {
                return url
            }
            val encodedCommonEvents = URLEncoder.encode(commonEvents, "UTF-8")
            return if (url.indexOf('?') < 0) {
                "$url?common_events=$encodedCommonEvents"
            } else {
                "$url&common_events=$encodedCommonEvents"
            }
        }

        fun appendCommonParam(url: String, commonParam: String?): String {
            if (commonParam.isNullOrEmpty()) {
                return url
            }
            val encodedCommonParam = URLEncoder.encode(commonParam, "UTF-8")
            return if (url.indexOf('?') < 0) {
                "$url?common_param=$encodedCommonParam"
            } else {
                "$url&common_param=$encodedCommonParam"
            }
        }
    }
}
