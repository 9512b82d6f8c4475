/*
 * Reads the SIM operator code from the telephony service, returning null for a null context, a
 * missing service or any exception.
 */
package com.ss.android.buzz.util

import android.content.Context
import android.telephony.TelephonyManager

object SimOperatorProvider {

    fun getSimOperator(context: Context?) : String? {
        if (context == null) {
            return null
        }
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            if (null != telephonyManager) {
                return telephonyManager.simOperator
            }
        } catch (e: Exception) {
        }
        return null
    }
}
