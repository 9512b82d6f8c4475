package com.ss.android.framework.retrofit.utils

import com.ss.android.framework.retrofit.interceptor.PreloadInfo
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * A "Preload" header is usable when it names a JSON section of positive size: that section is the
 * body the caller reads, and the image sections after it are optional.
 */
@OptIn(ExperimentalContracts::class)
fun isPreloadValid(info: PreloadInfo?): Boolean {
    contract { returns(true) implies (info != null) }
    val json = info?.stream ?: return false
    return json.length > 0
}
