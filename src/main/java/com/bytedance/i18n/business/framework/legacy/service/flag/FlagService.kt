package com.bytedance.i18n.business.framework.legacy.service.flag

import com.ss.android.framework.setting.SettingStore

/** A flag that lasts from one launch to the next (the post-launch tasks clear it). */
interface FlagService {
    fun setFlag(flag: Boolean)
}

/** Kept in the "flag_service" preferences. */
class FlagServiceImpl : SettingStore(), FlagService {
    private val flag = FlagModel("flag", false)

    override fun getPrefName(): String = "flag_service"

    override fun setFlag(flag: Boolean) {
        this.flag.setValue(flag)
    }
}
