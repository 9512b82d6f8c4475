package com.ss.android.application.article.detail.newdetail.coupon

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.page.AbsActivity

/**
 * The detail page of a coupon or event card: shows the event's page, whose address the link
 * carries in its "url" parameter (the link itself when it is a web address).
 */
class CouponEventsDetailActivity : AbsActivity() {
    var pageUrl: String? = null
        private set

    override fun getLayoutId(): Int = R.layout.coupon_events_detail_activity

    override fun initData() {
        pageUrl = intent?.getStringExtra(EXTRA_URL)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews() {
        val web = findViewById<WebView>(R.id.coupon_events_web)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        val url = pageUrl
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        web.loadUrl(url!!)
    }

    companion object {
        const val EXTRA_URL = "coupon_events_url"

        /** The event page's address in a link, or null when it names none. */
        @JvmStatic
        fun pageUrlOf(uri: Uri?): String? {
            if (uri == null) return null
            val param = runCatching { uri.getQueryParameter("url") }.getOrNull()
            if (!TextUtils.isEmpty(param)) {
                val paramScheme = Uri.parse(param).scheme
                return if ("http".equals(paramScheme, true) || "https".equals(paramScheme, true)) param else null
            }
            val scheme = uri.scheme
            return if ("http".equals(scheme, true) || "https".equals(scheme, true)) uri.toString() else null
        }

        /** Opens the event page that the link names; returns whether it was opened. */
        @JvmStatic
        fun start(context: Context, uri: Uri?): Boolean {
            val url = pageUrlOf(uri) ?: return false
            val intent = Intent(context, CouponEventsDetailActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return true
        }
    }
}
