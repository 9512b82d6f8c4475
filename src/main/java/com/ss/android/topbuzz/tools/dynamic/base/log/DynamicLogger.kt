package com.ss.android.topbuzz.tools.dynamic.base.log

import com.ss.android.utils.kit.Logger

/** The dynamic-feature tools' debug log. */
object DynamicLogger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Logger.d(tag, message)
    }
}
