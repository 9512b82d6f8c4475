/*
 * Each getter reads the preferences afresh, with no caching, so a value written by set is seen on
 * the next call. While AppHolder has no context, every switch gives its default and set stores
 * nothing. Some answers are derived from other switches or from UrlGlobals and are not stored
 * themselves.
 */
package com.bytedance.i18n.business.framework.legacy.service.url

import android.content.Context
import android.content.SharedPreferences
import com.ss.android.framework.AppHolder

/**
 * The feature switches, each stored under its name in the "feature_gate" preferences (so a server
 * setting or a debug page can turn it), with the defaults of the main app. The flavor and the
 * region follow UrlGlobals.
 */
class FeatureGateImpl : FeatureGate {
    /**
     * Looked up on each access and null until AppHolder holds a context.
     */
    private val prefs: SharedPreferences?
        get() = AppHolder.appContext?.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * The default applies both when there are no preferences and when the key was never stored.
     */
    private fun flag(key: String, def: Boolean): Boolean = prefs?.getBoolean(key, def) ?: def

    /** Stores one switch. */
    fun set(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    override fun isEnabled() = flag("opinion_enabled", true)

    override fun isGuideEnabled() = flag("opinion_guide_enabled", true)

    override fun isOpinionEnabled() = isEnabled()

    override fun isUgcEnabled() = flag("ugc_enabled", true)

    /**
     * With ugc_enabled false the entry stays hidden even if ugc_entry_visible is true.
     */
    override fun isUgcEntryVisible() = isUgcEnabled() && flag("ugc_entry_visible", true)

    override fun isAutoPlayEnabled() = flag("auto_play_enabled", true)

    override fun isSearchBarEnabled() = flag("search_bar_enabled", true)

    override fun isBabeHeaderEnabled() = flag("babe_header_enabled", false)

    override fun isArticleDeleteEnabled() = flag("article_delete_enabled", true)

    /**
     * Defaults to true only for region "jp" in any case; a stored value overrides the region.
     */
    override fun isJpLayoutEnabled() = flag("jp_layout_enabled", "jp".equals(UrlGlobals.region, ignoreCase = true))

    override fun isBdLocationEnabled() = flag("bd_location_enabled", false)

    override fun isLocationStatusReportEnabled() = flag("location_status_report_enabled", false)

    /**
     * Unless stored, downgrade is allowed exactly when UrlGlobals has HTTPS off.
     */
    override fun isHttpDowngradeAllowed() = flag("http_downgrade_allowed", !UrlGlobals.enableHttps)

    override fun isSdkTypeOverrideEnabled() = flag("sdk_type_override_enabled", false)

    override fun skipOptionalInit() = flag("skip_optional_init", UrlGlobals.isAutoTestBuild)

    /**
     * Primary and secondary are always opposite, and only secondary_app_flavor is stored.
     */
    override fun isPrimaryAppFlavor() = !isSecondaryAppFlavor()

    override fun isSecondaryAppFlavor() = flag("secondary_app_flavor", false)

    override fun isAlternateApp() = isSecondaryAppFlavor()

    /**
     * Read from UrlGlobals only, so no stored switch changes it.
     */
    override fun isSgRegion() = "sg".equals(UrlGlobals.region, ignoreCase = true)

    override fun isSecondaryRegion() = isSgRegion()

    companion object {
        const val PREF_NAME = "feature_gate"
    }
}
