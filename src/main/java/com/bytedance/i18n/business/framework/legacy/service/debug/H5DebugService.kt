package com.bytedance.i18n.business.framework.legacy.service.debug

/** The debug switches that make the app's H5 pages load from the dev server or from the sd card. */
interface H5DebugService {
    fun isDevH5Enabled(): Boolean

    fun isSdcardH5Enabled(): Boolean
}
