package com.ss.android.utils.app

import android.content.Context
import android.telephony.TelephonyManager

/** Device facts that requests report. */
object DeviceUtils {
    /** The SIM's operator name ("" without a SIM or telephony). */
    @JvmStatic
    fun getSimOperator(context: Context?): String {
        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        return try {
            tm.simOperatorName.orEmpty()
        } catch (e: RuntimeException) {
            ""
        }
    }
}
