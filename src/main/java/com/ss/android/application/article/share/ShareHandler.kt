package com.ss.android.application.article.share

import android.app.Activity
import android.content.Intent
import com.ss.android.share.IShareSummary
import java.lang.ref.WeakReference

/**
 * One share's parameters as a channel uses them: the media shared, where the share started, its
 * text, and the activity that starts the share intents (held weakly).
 */
class ShareHandler(
    activity: Activity,
    @JvmField val mediaId: String?,
    @JvmField val sourcePosition: String?,
    @JvmField val shareText: String?,
    private val chooserRequired: Boolean = true
) {
    private val activityRef = WeakReference(activity)

    /** Starts [intent]; nothing when the activity is gone. */
    fun forward(intent: Intent) {
        activityRef.get()?.startActivity(intent)
    }

    fun startForResult(intent: Intent, requestCode: Int) {
        activityRef.get()?.startActivityForResult(intent, requestCode)
    }

    /** Whether the user picks between a link share and a video share of [summary]; only a video has the choice. */
    fun isChooserRequired(summary: IShareSummary): Boolean = chooserRequired && summary.hasVideo()
}
