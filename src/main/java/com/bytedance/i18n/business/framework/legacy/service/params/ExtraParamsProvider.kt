package com.bytedance.i18n.business.framework.legacy.service.params

/** Adds the extra client parameters (read from the device at init) to the common parameters. */
interface ExtraParamsProvider {
    fun appendParams(params: MutableMap<String, String>)
}
