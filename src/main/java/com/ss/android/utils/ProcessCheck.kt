package com.ss.android.utils

import com.ss.android.framework.AppHolder

/**
 * Tells which of the app's processes this is: the main one is named as the package, the
 * secondary one is the package's ":secondary" process; any other ":name" process is neither.
 */
class ProcessCheck private constructor() {

    private fun processName(): String? = AppFlags.processName()

    fun isMainProcess(): Boolean = AppFlags.isMainProcess()

    fun isSecondaryProcess(): Boolean {
        val name = processName() ?: return false
        val pkg = AppHolder.packageName ?: return false
        return name == "$pkg:secondary"
    }

    companion object {
        @JvmStatic
        val instance: ProcessCheck by lazy { ProcessCheck() }
    }
}
