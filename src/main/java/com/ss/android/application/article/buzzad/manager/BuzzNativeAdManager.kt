/*
 * Supplies native ad options to the AdSymphony SDK and forwards a cold start event to the SDK's
 * native ad manager. The event can come from the init-success listener when the load-ahead flag is
 * set, or from BuzzAdManager.onFeedShow. A flag checked under a lock means each instance notifies
 * it at most once.
 */
package com.ss.android.application.article.buzzad.manager

import android.content.Context
import com.bytedance.ad.symphony.AdSymphony
import com.bytedance.ad.symphony.admanager.NativeAdManager
import com.bytedance.ad.symphony.admanager.impl.NativeAdManagerOptions
import com.bytedance.ad.symphony.listener.InitListener
import com.ss.android.utils.kit.Logger
import com.ss.android.application.article.ad.service.INativeBuzzAdManager
import com.ss.android.application.article.buzzad.BuzzAdServiceProvider

class BuzzNativeAdManager(private val mContext: Context) : INativeBuzzAdManager {

    companion object {
        /**
         * Event name passed to the SDK's notifyEvent for a cold app start.
         */
        private var coldStartEvent = "helo_cold_start_app_open"
    }

    private val tag = "BuzzNativeAdManager"

    private var coldStartSent = false

    fun buildNativeOptions(): NativeAdManagerOptions {

        // On SDK init success the cold start event is sent only if the repository's load-ahead
        // flag is on; failures are ignored.
        val nativeAdListener: InitListener = object : InitListener {
            override fun onInitSuccess() {
                Logger.d(tag, "AdSymphony初始化完成")
                if (BuzzAdServiceProvider.getAdRepository().getLoadFeedFirstAdAhead().value) {
                    sendColdStartEvent()
                }
            }

            override fun onInitFailed() {

            }
        }

        return NativeAdManagerOptions(mContext)
            .setEnabled(true)
            .setInitListener(nativeAdListener) as NativeAdManagerOptions
    }

    fun getNativeAdManager(): NativeAdManager {
        return AdSymphony.getInstance().nativeAdManager
    }

    // Sends the cold start event only once
    override fun sendColdStartEvent() {
        // Locking on this instance stops the init callback and onFeedShow from both passing the
        // check at once.
        synchronized(this) {
            if (!coldStartSent) {
                // The flag is set before notifying, so if notifyEvent throws, the event is not
                // retried.
                coldStartSent = true
                getNativeAdManager().notifyEvent(coldStartEvent)
            }
        }
    }
}
