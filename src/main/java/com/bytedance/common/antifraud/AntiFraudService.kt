package com.bytedance.common.antifraud

import android.content.Context

/**
 * Makes the anti-fraud client of the process; AntiFraudHolder keeps the one that init made.
 */
interface AntiFraudService {
    fun create(context: Context): AntiFraudClient
}
