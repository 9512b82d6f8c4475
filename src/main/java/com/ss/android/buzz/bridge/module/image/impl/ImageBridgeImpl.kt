/*
 * Preload targets from every image.preload call collect in one shared list. release clears each of
 * them through Glide and then empties the list.
 */
package com.ss.android.buzz.bridge.module.image.impl

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.bytedance.sdk.bridge.a.b
import com.bytedance.sdk.bridge.a.d
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.c
import com.ss.android.framework.AppHolder
import org.json.JSONArray

/** Loads the images a page will show ahead of time; release() cancels the loads still held. */
object ImageBridgeImpl {
    private val loads = mutableListOf<Target<*>>()

    @com.bytedance.sdk.bridge.a.c(a = "image.preload", c = "ASYNC")
    fun preload(@b bridgeContext: c, @d(a = "urls") urls: JSONArray?) {
        if (urls == null) {
            bridgeContext.a(BridgeResult.a.d("urls missing"))
            return
        }
        // The loads are tied to the application, not to the page, so they outlast the page until
        // release runs.
        val app = AppHolder.app
        // Both preload and release use this list, so both lock it.
        synchronized(loads) {
            for (i in 0 until urls.length()) {
                loads.add(Glide.with(app).load(urls.optString(i)).preload())
            }
        }
        // The call answers success once the loads are queued, not once they finish.
        bridgeContext.a(BridgeResult.a.a(null, "success"))
    }

    fun release() {
        val app = AppHolder.app
        synchronized(loads) {
            loads.forEach { Glide.with(app).clear(it) }
            loads.clear()
        }
    }
}
