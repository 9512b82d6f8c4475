/*
 * Reads the clipboard at most once per process to look for campaign attribution parameters. If
 * either parameter is present, it builds a RouteCallback marked as coming from the clipboard and
 * dispatches it through SchemaRouter. The read is skipped entirely while the public launch page is
 * in use. Its elapsed time is tracked whether or not it succeeds.
 */
package com.ss.android.application.app.schema

import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import com.bytedance.i18n.business.framework.init.service.LaunchPageService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.utils.ErrorReporter

object ClipboardSourceHelper {
    private var clipboardChecked = false

    @JvmStatic
    fun readClipboardSource(context: Context?): RouteCallback? {

        val useLaunchPagePublic = ServiceLocator.findService(LaunchPageService::class.java)!!.usePublicLaunchPage()
        if (useLaunchPagePublic || clipboardChecked){
            return null
        }

        // The flag is set before reading, so a read that throws is not retried on a later call.
        clipboardChecked = true

        val start = System.currentTimeMillis()
        var callback: RouteCallback? = null
        try{

            val clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData=clipboardManager.primaryClip
            val clipString = if (clipData == null || clipData.itemCount <= 0) {
                null
            }else{
                clipData.getItemAt(0)?.text?.toString()
            }
            // Treat the clipboard text as a query string to read its parameters
            val uri = Uri.parse("fakeSchema://fakeHost?$clipString")
            val groupId = uri.getQueryParameter("campaign_group_id")
            val mediaSource = uri.getQueryParameter("media_source")
            if (!groupId.isNullOrEmpty()||!mediaSource.isNullOrEmpty()){
                callback = RouteCallback()
                callback.campaignGroupId = groupId
                callback.mediaSource = mediaSource
                callback.source = "source_clipboard"
                SchemaRouter.dispatchRoute(context, callback)
            }
        }catch (e: Exception) {
            ErrorReporter.report(e)
        }
        EventTracker.track(ClipboardReadCostEvent(System.currentTimeMillis() - start))

        return callback
    }
}
