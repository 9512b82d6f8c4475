package com.ss.android.utils.app

import com.ss.android.framework.setting.SettingStore

/**
 * The locale that the user picked, kept in the "locale_local_model" preferences. load reads the file, so that
 * it is in memory before the first screen asks for the locale.
 */
class LocaleLocalModel private constructor() : SettingStore() {

    override fun getPrefName() = "locale_local_model"

    /** The picked locale ("in_id", "en", ...), empty when the user picked none. */
    val locale = StringModel("locale", "")

    /** Reads the stored values (opening the file); gives the picked locale. */
    fun load(): String = locale.value

    companion object {
        private val model by lazy { LocaleLocalModel() }

        @JvmStatic
        fun getInstance(): LocaleLocalModel = model
    }
}
