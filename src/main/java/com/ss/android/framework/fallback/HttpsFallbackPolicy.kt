package com.ss.android.framework.fallback

import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.setting.SettingStore

/**
 * Whether an https request that failed may be sent again over plain http: only when the feature
 * gate allows downgrades and the host is on the stored list (comma-separated, "*" for any host).
 */
object HttpsFallbackPolicy : SettingStore() {
    private val hosts = StringSetting("https_fallback_hosts", "")

    override fun getPrefName(): String = "https_fallback_policy"

    @JvmStatic
    fun setHosts(list: String?) {
        hosts.value = list ?: ""
    }

    @JvmStatic
    fun shouldFallbackToHttp(host: String?, isHttps: Boolean): Boolean {
        if (!isHttps || host.isNullOrEmpty()) return false
        val gate = ServiceLocator.getServiceOrNull(FeatureGate::class.java) ?: return false
        if (!gate.isHttpDowngradeAllowed()) return false
        return hosts.value.orEmpty().split(',').map { it.trim() }.any { it == "*" || it.equals(host, true) }
    }
}
