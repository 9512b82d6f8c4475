package com.ss.android.commons.dynamic.installer.listener

/** Hears the result of one install request. */
interface InstallListener {
    fun onResult(data: InstallResult) {}
}
