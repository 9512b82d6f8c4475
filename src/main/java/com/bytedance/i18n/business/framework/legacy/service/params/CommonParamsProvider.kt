package com.bytedance.i18n.business.framework.legacy.service.params

/** Adds its parameters to the common query parameters that every API request carries. */
interface CommonParamsProvider {
    fun appendParams(params: MutableMap<String, String>)
}
