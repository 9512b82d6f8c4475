package com.ss.android.application.ugc.cyrorex

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData
import com.ss.android.buzz.publish.dynamicfeature.UGCDFState
import com.ss.android.framework.setting.SettingStore

/**
 * Contract for the install flow. Callers check isSupported() first; the state methods report an
 * install's progress as a UGCDFState.State.
 */
interface InstallController {

    fun checkState(force: Boolean, context: Context?): UGCDFState.State

    fun resolveState(intent: Intent?): UGCDFState.State

    /**
     * The install guide is offered while the feature is supported, not installing, and the guide
     * was not marked as handled (installMark 0).
     */
    fun isGuideEnabled(): Boolean = isSupported() && !isInstalling() && (prefs.installMark.value ?: 0) == 0

    /**
     * Tries to start the install the guide leads to: when forced or while the guide is enabled,
     * checks the install state (which starts it when it is not installed) and marks the guide
     * handled once the feature is in. Returns true when the guide was acted on.
     */
    fun tryShowGuide(force: Boolean, context: Context?): Boolean {
        if (!force && !isGuideEnabled()) return false
        val state = checkState(force, context)
        if (state == UGCDFState.State.Success) {
            prefs.installMark.value = 1
        }
        return state != UGCDFState.State.Fail
    }

    fun isSupported(): Boolean

    fun isInstalling(): Boolean

    val progress: MutableLiveData<Int>

    val prefs: GuidePrefs

    val installFilter: IntentFilter

    fun onStart()

    fun onStop()

    /**
     * Preference values are stored in the "helo_ugc_guide_upgrade_sp" file. When no value has been
     * saved, last_progress reads -1 and ugc_install_mark reads 0.
     */
    class GuidePrefs : SettingStore() {
        private val lastProgress = ShareSdkSettings("last_progress", -1)
        val installMark = ShareSdkSettings("ugc_install_mark", 0)

        override fun getMigrationVersion(): Int {
            return 1
        }

        override fun getPrefName(): String {
            return "helo_ugc_guide_upgrade_sp"
        }

        // Migration version is 1 and this hook does nothing, so stored values carry over
        // unchanged.
        override fun onMigrate(oldVersion: Int) {

        }

        companion object
    }

    companion object
}
