/*
 * Re-arms the first-install guides when the app reports a first install, by delegating to
 * UserGuidePolicy.
 */
package com.ss.android.application.userguide

import com.ss.android.application.app.core.callback.FirstInstallCallback

/**
 * 重置回调
 * 功能：重置首次引导状态
 */
internal class UserGuideResetCallback : FirstInstallCallback {
    override fun onFirstInstall() {
        UserGuidePolicy.resetFirstInstallGuides()
    }
}
