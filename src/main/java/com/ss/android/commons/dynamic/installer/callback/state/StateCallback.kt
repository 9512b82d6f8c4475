package com.ss.android.commons.dynamic.installer.callback.state

/** Hears the state changes of the install sessions: their modules, status and error code (Play Core's values). */
interface StateCallback {
    fun onStateUpdate(featureNames: List<String>, status: Int, errorCode: Int)
}
