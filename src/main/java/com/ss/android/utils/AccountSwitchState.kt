package com.ss.android.utils

/**
 * Whether an account switch was started and has not finished yet (a login ends it). It lives as
 * long as the process.
 */
object AccountSwitchState {
    @Volatile
    var pending: Boolean = false
}
