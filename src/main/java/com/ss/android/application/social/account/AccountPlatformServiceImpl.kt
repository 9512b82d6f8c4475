package com.ss.android.application.social.account

import android.app.Application
import android.content.Context
import com.ss.android.framework.AppHolder
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Reads which extra login platforms are switched on from the "account_platform" preferences (the
 * settings update writes them; both are off until then) and keeps which ones were set up.
 */
class AccountPlatformServiceImpl : AccountPlatformService {
    private val ready = CopyOnWriteArraySet<String>()

    private fun flag(key: String): Boolean =
        AppHolder.appContext?.getSharedPreferences("account_platform", Context.MODE_PRIVATE)
            ?.getBoolean(key, false) ?: false

    override fun isLineLoginEnabled(): Boolean = flag("line_login_enabled")

    override fun isPhoneLoginEnabled(): Boolean = flag("phone_login_enabled")

    override fun initPlatform(app: Application, platform: String) {
        ready.add(platform)
    }

    override fun isPlatformReady(platform: String): Boolean = ready.contains(platform)
}
