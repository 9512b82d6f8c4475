/*
 * Declares what each share channel of the registry implements. That covers checks on a summary
 * (direct video, blocked), whether GIFs go direct, and the media steps for images and videos. It
 * also covers forwarding a plain intent, start and result hooks, and listening to download
 * progress.
 */
package com.ss.android.application.article.share.provider

import android.app.Activity
import android.content.Intent
import com.ss.android.application.article.share.ShareHandler
import com.ss.android.share.IShareSummary
import com.ss.android.share.ShareReporter

/** A share channel of the share registry: how it shares images, videos and plain intents. */
interface ShareChannel {
    fun isDirectShareVideo(summary: IShareSummary): Boolean

    fun isDirectShareGif(): Boolean

    /**
     * The activity may be null here, unlike in the video, forward and start methods. The outcome
     * comes back through the callback, not as a return value.
     */
    fun shareImage(callback: ShareCallback, shareIntent: Intent, imagePath: String, activity: Activity?, summary: IShareSummary,
                   shareParams: ShareHandler, reporter: ShareReporter, channel: String)

    fun shareVideo(shareIntent: Intent, summary: IShareSummary, activity: Activity, isGif: Boolean, reporter: ShareReporter,
                   shareCallback: ShareCallback, shareParams: ShareHandler, channel: String)

    fun forwardIntent(shareIntent: Intent, summary: IShareSummary, activity: Activity, shareParams: ShareHandler, channel: String)

    /** 1 listens to download progress, 2 stops listening. */
    fun updateEventBusRegistration(rule_control: Int)

    fun isShareBlocked(summary: IShareSummary): Boolean

    fun onShareStarted(shareIntent: Intent, summary: IShareSummary, activity: Activity, reporter: ShareReporter,
                       shareCallback: ShareCallback, shareParams: ShareHandler, channel: String)

    fun onShareResult(channel: String)
}
