package com.bytedance.i18n.business.framework.legacy.service.url

/**
 * The app's feature switches: which features, layouts and network behaviours are on, and which
 * app flavor and region this build serves. Registered implementation: FeatureGateImpl.
 */
interface FeatureGate {
    /** The opinions (posts) feature. */
    fun isEnabled(): Boolean

    /** The guide that leads to the opinions feature. */
    fun isGuideEnabled(): Boolean

    fun isOpinionEnabled(): Boolean

    fun isUgcEnabled(): Boolean

    fun isUgcEntryVisible(): Boolean

    fun isAutoPlayEnabled(): Boolean

    fun isSearchBarEnabled(): Boolean

    fun isBabeHeaderEnabled(): Boolean

    fun isArticleDeleteEnabled(): Boolean

    fun isJpLayoutEnabled(): Boolean

    fun isBdLocationEnabled(): Boolean

    fun isLocationStatusReportEnabled(): Boolean

    /** True when a request may fall back from HTTPS to HTTP. */
    fun isHttpDowngradeAllowed(): Boolean

    fun isSdkTypeOverrideEnabled(): Boolean

    /** True to skip the optional start-up work. */
    fun skipOptionalInit(): Boolean

    fun isPrimaryAppFlavor(): Boolean

    fun isSecondaryAppFlavor(): Boolean

    fun isAlternateApp(): Boolean

    fun isSgRegion(): Boolean

    fun isSecondaryRegion(): Boolean
}
