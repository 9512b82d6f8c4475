/*
 * Caches one user's community account status in the settings store named ugc_account_status, with
 * the limit time, the limit counts and the time of the last save. saveAccountStatus writes every
 * field and stamps the save time, reset restores the defaults, and shouldUpdate compares that
 * stamp with an interval read from the UGC settings.
 */
package com.ss.android.application.communitystatus

import android.util.Log
import com.ss.android.article.ugc.depend.UgcDependencyService
import com.ss.android.framework.setting.SettingStore

private const val sSpName = "ugc_account_status"

object AccountStatusPref : SettingStore() {

    /**
     * Read once, when the object is first used, so later changes to the settings do not affect it;
     * the value is in minutes, and shouldUpdate converts it to seconds.
     */
    private val updateIntervalMinutes =
            UgcDependencyService.getInstance().getSettings().getAccountStatusUpdateInterval().toLong()
    private val uidPref = LongSetting("ugc_account_uid", -1)
    private val statusPref = ShareSdkSettings("ugc_account_status", 0)
    private val limitTimePref = LongSetting("ugc_account_limit_time", -1L)
    private val limitCountMaxPref = ShareSdkSettings("ugc_account_limit_count_max", 3)
    private val limitCountRemainingPref = ShareSdkSettings("ugc_account_limit_count_remaining", -1)
    private val lastUpdateTimePref = LongSetting("ugc_account_last_update_time", -1)

    /** The user the stored status belongs to (-1 none). */
    fun getUid(): Long = uidPref.value ?: -1L

    fun getStatusPref(): ShareSdkSettings {
        return statusPref
    }

    override fun getPrefName(): String {
        return sSpName
    }

    override fun getMigrationVersion(): Int {
        return 0
    }

    override fun onMigrate(version: Int) {

    }

    /**
     * Stamps the current time in seconds, so each save restarts the interval that shouldUpdate
     * checks.
     */
    fun saveAccountStatus(uid: Long, status: Int? = 0, limitTime: Long? = -1, limitCountMax: Int? = 3, limitCountRemaining: Int? = -1) {
        uidPref.setValue(uid)
        statusPref.setValue(status)
        limitTimePref.setValue(limitTime)
        limitCountMaxPref.setValue(limitCountMax)
        limitCountRemainingPref.setValue(limitCountRemaining)
        lastUpdateTimePref.setValue(System.currentTimeMillis() / 1000)
        Log.d(sSpName, describe())
    }

    /**
     * Restores the same defaults that saveAccountStatus uses for its parameters, and sets uid and
     * the last update time back to -1.
     */
    fun reset() {
        uidPref.setValue(-1)
        statusPref.setValue(0)
        limitTimePref.setValue(-1)
        limitCountMaxPref.setValue(3)
        limitCountRemainingPref.setValue(-1)
        lastUpdateTimePref.setValue(-1)
        Log.d(sSpName, describe())
    }

    private fun describe() = "LOCAL SP -> uid = ${uidPref.value} , status = ${statusPref.value}, limitTime = ${limitTimePref.value}, limitCountMax = ${limitCountMaxPref.value}, limitCountRemaining = ${limitCountRemainingPref.value}, lastUpdateTime = ${lastUpdateTimePref.value}"

    fun shouldUpdate(): Boolean {
        // A value of -1 means nothing has been saved, so an update is due. Otherwise, with a 30
        // minute interval (1800 s), 1000 s since the last save gives false and 2000 s gives true.
        return (lastUpdateTimePref.value == -1L
                || (System.currentTimeMillis() / 1000 - lastUpdateTimePref.value) > updateIntervalMinutes * 60)
    }

}
