/*
 * Exposes the header key array of AppLog as a top-level value.
 */
package com.ss.android.common.applog


import com.ss.android.framework.statistic.AppLog
val headerKeys: Array<String> = AppLog.HEADER_KEYS
