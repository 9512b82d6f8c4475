package com.bytedance.i18n.business.framework.legacy.service.params

import com.bytedance.i18n.business.framework.init.service.ExtraClientParamUtil
import com.bytedance.i18n.locator.ServiceLocator

/** Hands on the parameters that ExtraClientParamUtil read from the device; keys already set stay. */
class ClientExtraParamsProvider : ExtraParamsProvider {
    override fun appendParams(params: MutableMap<String, String>) {
        val extra = ServiceLocator.getServiceOrNull(ExtraClientParamUtil::class.java)?.getParams() ?: return
        for ((k, v) in extra) {
            if (k.isNotEmpty() && !params.containsKey(k)) params[k] = v
        }
    }
}
