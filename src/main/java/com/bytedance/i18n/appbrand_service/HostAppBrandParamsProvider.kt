package com.bytedance.i18n.appbrand_service

import com.bytedance.i18n.locator.ServiceLocator

/**
 * Tells the server whether this build hosts the mini-app engine (appbrand_supported 1 or 0), so
 * it sends mini-app links only to builds that can open them.
 */
class HostAppBrandParamsProvider : AppBrandParamsProvider {
    override fun appendParams(params: MutableMap<String, String>) {
        val service = ServiceLocator.getServiceOrNull(AppBrandService::class.java)
        params["appbrand_supported"] = if (service != null && service !is NoopAppBrandService) "1" else "0"
    }
}
