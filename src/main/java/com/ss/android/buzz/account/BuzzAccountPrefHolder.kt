package com.ss.android.buzz.account

import com.ss.android.framework.setting.SettingStore

class BuzzAccountPrefHolder {

    companion object {

        /**
         * One store is shared by every helper in this companion.
         */
        val store = AccountPrefStore()

        fun setEverLogout(ever: Boolean) {
            store.everLogout.setValue(ever)
        }

        fun setEverSelectLanguage(ever: Boolean) {
            store.everSelectLanguage.setValue(ever)
        }

        fun isCacheCleaned(): Boolean {
            // Reads false until markCacheCleaned stores true.
            return store.everCleanCache151.getValue()!!
        }

        fun markCacheCleaned() {
            store.everCleanCache151.setValue(true)
        }

        class AccountPrefStore : SettingStore() {
            override fun getMigrationVersion() = 1

            /**
             * Flags are saved under their keys in this preference file. Renaming the file or a key
             * stops earlier saved values from being read.
             */
            override fun getPrefName() = "buzz__pref_model"

            override fun onMigrate(oldVersion: Int) {
            }

            /**
             * The second argument is the value returned before anything has been saved.
             */
            val everLogout = FlagModel("key_ever_logout", false)

            val everSelectLanguage = FlagModel(
                "key_ever_select_language",
                false
            )

            private val everCheckSelectLanguage =
                FlagModel("key_ever_check_select_language", false)

            val everCleanCache151 = FlagModel("key_ever_clean_cache_151", false)

            private val firstLaunchFeed = FlagModel("key_first_launch_feed", true)

            private val firstLaunch = FlagModel("key_first_launch", true)
        }
    }
}
