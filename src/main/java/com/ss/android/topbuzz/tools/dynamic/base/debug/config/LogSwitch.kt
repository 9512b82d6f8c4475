package com.ss.android.topbuzz.tools.dynamic.base.debug.config

/** Whether the dynamic-feature tools write their debug log; off unless set. */
class LogSwitch private constructor() {
    @Volatile
    private var enabled = false

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    companion object {
        @JvmStatic
        val instance = LogSwitch()
    }
}
