/*
 * Provides an InstallController that never installs anything. Both state queries return Fail, the
 * feature reports itself unsupported and idle, and the start and stop hooks do nothing. Because
 * isSupported is false, the interface's isGuideEnabled stays false, and tryShowGuide returns false
 * whether or not it is forced.
 */
package com.ss.android.application.ugc.cyrorex

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.MutableLiveData
import com.ss.android.buzz.publish.dynamicfeature.UGCDFState

class InstallControllerImpl : InstallController {
    override val prefs: InstallController.GuidePrefs = InstallController.GuidePrefs()
    override val progress: MutableLiveData<Int> = MutableLiveData()

    /**
     * Each read builds a new, empty filter.
     */
    override val installFilter: IntentFilter
        get() = IntentFilter()

    override fun resolveState(intent: Intent?) = UGCDFState.State.Fail

    override fun checkState(force: Boolean, context: Context?) = UGCDFState.State.Fail

    override fun isSupported() = false

    override fun isInstalling() = false

    override fun onStart() {}

    override fun onStop() {}
}
