package com.ss.android.framework.retrofit.stream

import com.bytedance.retrofit2.x
import com.ss.android.framework.retrofit.utils.ImagePreloadHelper
import com.ss.android.framework.retrofit.utils.isPreloadValid
import okio.Okio

/**
 * Re-wraps a response carrying a valid "Preload" header so that only the preloaded JSON section
 * is exposed as the body.
 */
class PreloadResponseAdapter : com.bytedance.ttnet_wrapper.apiclient.c.a_2() {
    override fun a(chain: com.bytedance.retrofit2.interceptor.a_2.a_3): x<*> {
        var response = super.a(chain)
        // Safe calls pass null to the parser when the response or header is missing.
        val preloadInfo = ImagePreloadHelper.parseHeaderPreload(response?.a()?.a("Preload")?.b())
        // Without a valid header the response is returned as it came.
        if (isPreloadValid(preloadInfo)) {
            // The raw body stream is only opened once the header is accepted.
            val originStream = Okio.buffer(Okio.source(response!!.a().d().l_()))
            val preloadStream = ImagePreloadHelper.openPreloadStream(originStream, preloadInfo)
            response = if (response.d()) {
                // passed as Any so the success overload is chosen
                x.a(PreloadBody(preloadInfo, preloadStream) as Any, response.a())
            } else {
                x.a(response.f(), response.a())
            }
        }
        return response
    }
}
