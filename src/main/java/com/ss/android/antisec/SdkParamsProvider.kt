package com.ss.android.antisec

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals

/** The values that the anti-fraud SDK is given, read each time they are needed. */
abstract class SdkParamsProvider {
    abstract fun isEnabled(): Boolean

    abstract fun getDeviceId(): String?

    abstract fun getInstallId(): String?

    abstract fun getPlatformId(): Long

    /** The cookie of the signed-in session, or null without one. */
    abstract fun getCookie(): String?

    /** The protection level the SDK runs at. */
    abstract fun getLevel(): Int

    /** The app id that the SDK is created for. */
    open fun getAppId(): String = UrlGlobals.appId.toString()

    /** The SDK's region code: 0 for the default region. */
    open fun getRegionType(): Int = 0

    /** The signed-in session, or null without one. */
    open fun getSessionId(): String? = null
}
