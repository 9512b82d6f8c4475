/*
 * Declares video status queries keyed by an integer type, a support check for feed data, and a
 * factory that builds a status model from text and an optional status.
 */
package com.bytedance.i18n.business.service.video

import com.ss.android.buzz.feed.data.FeedDataModel
import com.ss.android.buzz.feed.data.VideoStatus
import com.ss.android.buzz.feed.data.VideoStatusModel

interface VideoStatusProvider {

    companion object {

        @Suppress("unused")
        private const val DEFAULT_STATUS = 1
    }

    fun isEnabled(type: Int): Boolean

    fun isSupported(data: FeedDataModel?): Boolean

    fun getStatusCode(type: Int): Int

    fun isVisible(type: Int): Boolean

    fun getStatusType(type: Int): Int

    fun createStatus(type: Int, statusText: String, status: VideoStatus?): VideoStatusModel?
}
