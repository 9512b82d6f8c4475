package com.ss.android.application.app.userguide

import com.google.gson.reflect.TypeToken
import com.ss.android.framework.setting.SettingStore

/**
 * The stored user guide configuration (see [FormBoardModel]); a fresh install has every guide off
 * until the server's configuration is stored.
 */
object UserGuidePrefs : SettingStore() {
    override fun getPrefName() = "user_guide_prefs"

    val formBoardHolder: SettingHolder<FormBoardModel> = SettingHolder(
        "user_guide_form_board",
        FormBoardModel(),
        object : SettingProvider<FormBoardModel> {
            override fun getTypeToken(): TypeToken<*> = object : TypeToken<FormBoardModel>() {}
        }
    )

    /** The stored configuration, or null before the server sent one. */
    val currentFormBoard: FormBoardModel?
        get() = if (formBoardHolder.isSet) formBoardHolder.value else null
}
