package com.ss.android.commons.dynamic.installer.callback

import com.ss.android.commons.dynamic.installer.listener.InstallResult

/** Hears the result of every install request. */
interface InstallResultCallback {
    fun onInstallResult(result: InstallResult)
}
