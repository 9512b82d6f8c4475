package com.ss.android.application.social.account.client.network

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.utils.ConfigKey

/**
 * The account client's server addresses, built on the app's API config (so a setting that points the
 * config at another server moves them too).
 */
class NetworkHelper private constructor() {

    private fun apiBase(): String {
        val config = ServiceLocator.get(ConfigKey::class.java).getApiConfig()
        return config.host() + "/api/" + config.apiVersion()
    }

    /** Where the signed-in user's name, phone, gender and avatar are posted. */
    fun getUpdateUserInfoUrl(): String = apiBase() + "/user/update_info/"

    companion object {
        private val shared by lazy { NetworkHelper() }

        @JvmStatic
        fun getInstance(): NetworkHelper = shared
    }
}
