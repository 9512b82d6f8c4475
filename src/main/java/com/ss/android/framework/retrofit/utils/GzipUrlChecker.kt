package com.ss.android.framework.retrofit.utils

import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls
import okhttp3.HttpUrl

/**
 * Whether a request body to this URL may be gzipped: only the app's own servers (hosts under
 * BaseUrls.domainSuffix) take gzipped bodies; other hosts get them as they are.
 */
object GzipUrlChecker {
    @JvmStatic
    fun shouldGzip(url: String?): Boolean {
        val host = url?.let { HttpUrl.parse(it) }?.host() ?: return false
        val suffix = BaseUrls.domainSuffix?.trimStart('.')
        if (suffix.isNullOrEmpty()) return false
        return host == suffix || host.endsWith(".$suffix")
    }
}
