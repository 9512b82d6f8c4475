/*
 * Keeps the signed-in account's basic profile and two privacy switches as Gson-typed entries of
 * one SharedPreferences file. Each SettingHolder pairs a preference key with a default object and
 * a provider whose TypeToken names the concrete class of the stored value.
 */
package com.ss.android.buzz

import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.ss.android.framework.setting.SettingStore

/** The signed-in account's extra data and settings as the server last gave them, kept in SharedPreferences. */
object BuzzAccountSpModel : SettingStore() {
    override fun getPrefName(): String = "buzz_account_sp_model"

    class AccountInfo {
        @SerializedName("user_id")
        var userId: Long = 0L

        @SerializedName("name")
        var name: String? = null

        @SerializedName("avatar_url")
        var avatarUrl: String? = null
    }

    class AccountSettings {
        /**
         * Private messages default to allowed and location to hidden. Gson keeps these initializer
         * values when the JSON lacks a key, because the class has a no-arg constructor.
         */
        @SerializedName("allow_private_message")
        var allowPrivateMessage: Boolean = true

        @SerializedName("show_location")
        var showLocation: Boolean = false
    }

    val accountInfo: SettingHolder<AccountInfo> = SettingHolder(
        "buzz_account_info", AccountInfo(),
        object : SettingProvider<AccountInfo> {
            override fun getTypeToken(): TypeToken<*> = object : TypeToken<AccountInfo>() {}
        })

    val accountSettings: SettingHolder<AccountSettings> = SettingHolder(
        "buzz_account_settings", AccountSettings(),
        object : SettingProvider<AccountSettings> {
            override fun getTypeToken(): TypeToken<*> = object : TypeToken<AccountSettings>() {}
        })
}
