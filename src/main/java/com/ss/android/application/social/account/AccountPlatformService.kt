package com.ss.android.application.social.account

import android.app.Application

/** The login platforms beyond the default ones (Line, phone). Found through ServiceLocator. */
interface AccountPlatformService {
    fun isLineLoginEnabled(): Boolean
    fun isPhoneLoginEnabled(): Boolean

    /** Sets up the named platform ("line", "phone") for login. */
    fun initPlatform(app: Application, platform: String)

    fun isPlatformReady(platform: String): Boolean
}
