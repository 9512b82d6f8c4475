/*
 * Decides whether a web link is a short link of a known form and, for such links, reads its HTTP
 * redirect target to find the longer URL behind it. Rules are host-plus-path strings kept in a
 * list that starts with one default entry, and shouldIntercept tests a URL against each rule in
 * turn. onResult does the lookup on shared executors and reports the open_url parameter of the
 * final URL through the callback.
 */
package com.ss.android.application.app.schema

import android.net.Uri
import com.ss.android.application.app.schema.service.SchemaResultListener
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.kit.Logger
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AppLinkSchemeRulesImpl : SchemaResultListener{

    /**
     * This rule splits at the first slash into the host m.shortlink.example and the path prefix
     * /al.
     */
    private val defaultRule ="m.shortlink.example/al"

    private val rules = ArrayList<String>()

    init {
        rules.add(defaultRule)
    }

    override fun shouldIntercept(url: String): Boolean {
        rules.forEach {
            if(matchesRule(url, it)){
                return true
            }
        }

        return false
    }

    private fun matchesRule(url: String, rule: String): Boolean {
        val uri = Uri.parse(url)
        val scheme = uri.scheme ?: return false
        if (!scheme.equals("http", true) && !scheme.equals("https", true)) {
            return false
        }
        val host = uri.host ?: return false
        val ruleHost = rule.substringBefore('/')
        val rulePath = rule.substring(ruleHost.length)
        return host.equals(ruleHost, true) && (uri.path ?: "").startsWith(rulePath)
    }

    override fun onResult(url: String, callback: UrlCallback?) {
        CoroutineScope(ThreadPools.getLaunchExecutor()).launch {
            // Read the redirect target of a matching link without following it
            val redirectUrl = async(ThreadPools.getCommonExecutor()) {
                try {
                    if (shouldIntercept(url)) {
                        val conn = URL(url).openConnection() as? HttpURLConnection
                        conn?.instanceFollowRedirects = false
                        conn?.connectTimeout = 5000
                        try {
                            conn?.getHeaderField("Location")
                        } finally {
                            conn?.disconnect()
                        }
                    } else {
                        url
                    }
                } catch (e: Exception) {
                    url
                }

            }.await()

            // A non-matching URL, an exception or a missing Location header leaves the original
            // URL. A final URL without open_url sends an empty string to the callback.
            var resultUrl = if(redirectUrl.isNullOrEmpty()){url}else{redirectUrl}
            val tagUrl = Uri.parse(resultUrl).getQueryParameter("open_url") ?: ""
            Logger.log("AppLinkSchemeRulesUtil","-----redirectUrl:$resultUrl")
            callback?.onResult(tagUrl)
        }
    }
}
