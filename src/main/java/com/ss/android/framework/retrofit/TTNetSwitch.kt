package com.ss.android.framework.retrofit

/**
 * Whether an API client sends its request over the TTNet stack (chosen per call): the same check as
 * RetrofitClientBase.isTTNetEnabled, under the names the Kotlin clients import.
 */
fun shouldUseTtNet(): Boolean = RetrofitClientBase.ttNetChosen()

fun useTTNet(): Boolean = shouldUseTtNet()

fun isEnabledTTNet(): Boolean = shouldUseTtNet()
