package com.bytedance.i18n.business.framework.legacy.service.params

import java.util.concurrent.ConcurrentHashMap

/**
 * The common parameters that the running app sets (put/remove) beside the ones BaseApiClient
 * builds itself; each request carries those set at the time it is sent.
 */
object RuntimeCommonParams : CommonParamsProvider {
    private val params = ConcurrentHashMap<String, String>()

    @JvmStatic
    fun put(key: String, value: String) {
        params[key] = value
    }

    @JvmStatic
    fun remove(key: String) {
        params.remove(key)
    }

    override fun appendParams(params: MutableMap<String, String>) {
        for ((k, v) in this.params) {
            if (k.isNotEmpty() && !params.containsKey(k)) params[k] = v
        }
    }
}
