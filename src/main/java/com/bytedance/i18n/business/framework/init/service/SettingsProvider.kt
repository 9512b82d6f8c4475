package com.bytedance.i18n.business.framework.init.service

import org.json.JSONObject

/** Gives the app settings as the settings sync stored them, one JSON object of key and value. */
interface SettingsProvider {
    fun loadSettings(): JSONObject
}
