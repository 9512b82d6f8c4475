/*
 * Holds account flags persisted in a SettingStore under the pref name "buzz__pref_model", reached
 * through companion functions. The readers for highlight and login-changed treat a missing value
 * as false, and each setter writes its flag straight to the store. The store reports migration
 * version 1 and its onMigrate is empty, so no stored values are changed on migration.
 */
package com.ss.android.buzz.account

import com.ss.android.framework.setting.SettingStore

class BuzzAccountPrefHolder {

    companion object {

        val store = AccountPrefStore()

        /** The companion itself, so that Java calls `BuzzAccountPrefHolder.INSTANCE.x()`. */
        @JvmField
        val INSTANCE = this

        /** Whether the account's highlights were loaded since the last sign-in. */
        fun isHighlightLoaded(): Boolean = store.highlightLoaded.getValue() ?: false

        /**
         * Shorthand for setHighlightLoaded(true).
         */
        fun markHighlightLoaded() = setHighlightLoaded(true)

        fun setHighlightLoaded(loaded: Boolean) {
            store.highlightLoaded.setValue(loaded)
        }

        /** Set when the signed-in account changed, until the pages that depend on it have reloaded. */
        fun isLoginChanged(): Boolean = store.loginChanged.getValue() ?: false

        fun setLoginChanged(changed: Boolean) {
            store.loginChanged.setValue(changed)
        }

        fun setEverLogout(ever: Boolean) {
            store.everLogout.setValue(ever)
        }

        fun setEverSelectLanguage(ever: Boolean) {
            store.everSelectLanguage.setValue(ever)
        }

        fun isCacheCleaned(): Boolean {
            return store.everCleanCache151.getValue()!!
        }

        fun markCacheCleaned() {
            store.everCleanCache151.setValue(true)
        }

        class AccountPrefStore : SettingStore() {
            /**
             * Version 1 goes with the empty onMigrate below, so a version change rewrites nothing.
             */
            override fun getMigrationVersion() = 1

            override fun getPrefName() = "buzz__pref_model"

            override fun onMigrate(oldVersion: Int) {
            }

            val everLogout = FlagModel("key_ever_logout", false)

            val everSelectLanguage = FlagModel(
                "key_ever_select_language",
                false
            )

            private val everCheckSelectLanguage =
                FlagModel("key_ever_check_select_language", false)

            val everCleanCache151 = FlagModel("key_ever_clean_cache_151", false)

            val highlightLoaded = FlagModel("key_highlight_loaded", false)

            val loginChanged = FlagModel("key_login_changed", false)

            /**
             * Unlike the other flags, this one and firstLaunch default to true.
             */
            private val firstLaunchFeed = FlagModel("key_first_launch_feed", true)

            private val firstLaunch = FlagModel("key_first_launch", true)
        }
    }
}
