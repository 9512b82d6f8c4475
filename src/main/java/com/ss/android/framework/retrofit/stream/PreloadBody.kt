/*
 * Wraps the preloaded JSON section. Its overrides return the given stream, the JSON range's length
 * through a !! that throws when that range is null, and a fixed UTF-8 JSON mime type.
 */
package com.ss.android.framework.retrofit.stream

import com.bytedance.retrofit2.body.g
import com.ss.android.framework.retrofit.interceptor.PreloadInfo
import java.io.InputStream

class PreloadBody(
    private val info: PreloadInfo,
    private val stream: InputStream
) : g {

    // content length
    override fun b(): Long = info.stream!!.length

    // body stream
    override fun l_(): InputStream = stream

    // mime type
    override fun a(): String = "application/json; charset=utf-8"
}
