package com.bytedance.i18n.business.framework.legacy.service.policy

import com.ss.android.framework.setting.SettingStore

/** Keeps the policy flag in its settings file; not restricted until the server says so. */
class PolicyServiceImpl : SettingStore(), PolicyService {
    private val restricted = BooleanPreference("policy_restricted", false)

    override fun getPrefName(): String = "policy_service"

    override fun isRestricted(): Boolean = restricted.value == true

    override fun setRestricted(restricted: Boolean) {
        this.restricted.value = restricted
    }
}
