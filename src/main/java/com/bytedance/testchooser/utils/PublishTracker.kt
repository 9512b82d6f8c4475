/*
 * Turns a chooser tap outcome into a PublishMediaClickEvent sent through EventTracker.
 */
package com.bytedance.testchooser.utils

import android.content.Context
import com.ss.android.article.ugc.event.PublishMediaClickEvent
import com.ss.android.framework.statistic.event.EventTracker

/** Sends the chooser's media click events. */
object PublishTracker {
    fun track(context: Context, publishType: String?, status: PublishMediaClickStatus) {
        // A null publish type goes out as an empty string.
        EventTracker.track(context, PublishMediaClickEvent(publishType ?: "", status.value))
    }
}
