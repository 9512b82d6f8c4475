package com.bytedance.i18n.business.framework.init.service

/**
 * The extra client parameters that requests carry beside the common ones (language, region, time
 * zone); init reads them from the device. Found through ServiceLocator.
 */
interface ExtraClientParamUtil {
    fun init()

    /** The parameters read by init; empty before it. */
    fun getParams(): Map<String, String>
}
