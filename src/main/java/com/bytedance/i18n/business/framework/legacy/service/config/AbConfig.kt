package com.bytedance.i18n.business.framework.legacy.service.config

/** The A/B test state the server hands out: the version string that every request carries as ab_version. */
interface AbConfig {
    fun getAbVersion(): String?
}
