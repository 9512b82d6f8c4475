/*
 * Gives fixed answers for every HeloLiveManager call. Live is off, the live type is 0,
 * handleOpenUrl returns false whatever its arguments, and updateConfig ignores its config. It also
 * holds an instance of its nested Installer, whose onInstall does nothing. Being a nested class
 * rather than an inner one, Installer keeps no reference to the manager.
 */
package com.ss.android.buzz.live

import android.content.Context
import android.os.Bundle
import com.bytedance.i18n.appbrand_service.ManualDynamicInstaller
import com.ss.android.buzz.live.config.AnchorInfoConfig
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

// Used when live support is not available: every call does nothing.
class HeloLiveManagerNoop : HeloLiveManager {
    private val installer: ManualDynamicInstaller = Installer()

    class Installer : ManualDynamicInstaller() {
        override fun getModuleName(): String {
            return ""
        }

        override fun onInstall() {
        }
    }

    override fun updateAnchorInfoAsync(force: Boolean): Deferred<Boolean> {
        // The false result is computed in a coroutine on ThreadPools' common executor, whatever
        // force is. Callers still receive a Deferred to await rather than a plain value.
        return GlobalScope.async(ThreadPools.getCommonExecutor()) { false }
    }

    override fun updateConfig(config: AnchorInfoConfig?) {
    }

    override fun isLiveEnabled(): Boolean {
        return false
    }

    override fun handleOpenUrl(
        context: Context,
        openUrl: String,
        bundle: Bundle?,
        flag: Boolean?,
        eventParamHelper: EventParamHelper?
    ): Boolean {
        return false
    }

    override fun getLiveType(): Int {
        return 0
    }
}
