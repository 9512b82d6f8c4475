/*
 * Captures the locale's language and country and the time zone id when init runs; until then
 * getParams gives an empty map.
 */
package com.bytedance.i18n.business.framework.init.service.impl

import com.bytedance.i18n.business.framework.init.service.ExtraClientParamUtil
import java.util.Locale
import java.util.TimeZone

/** Reads the device's language, region and time zone into the extra parameters. */
class ExtraClientParamUtilImpl : ExtraClientParamUtil {

    @Volatile
    private var params: Map<String, String> = emptyMap()

    override fun init() {
        val locale = Locale.getDefault()
        // The map is swapped in with one volatile write, so readers see all three entries or none.
        // Locale changes show only after init runs again.
        params = linkedMapOf(
            "app_language" to locale.language,
            "sys_region" to locale.country,
            "timezone_name" to TimeZone.getDefault().id
        )
    }

    override fun getParams(): Map<String, String> = params
}
