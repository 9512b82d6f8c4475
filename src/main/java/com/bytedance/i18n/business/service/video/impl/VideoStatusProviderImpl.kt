/*
 * Implements VideoStatusProvider with fixed answers: every check returns false, both code lookups
 * return 0 and createStatus returns null for any type or data, so no video status is ever shown or
 * built.
 */
package com.bytedance.i18n.business.service.video.impl

import com.bytedance.i18n.business.service.video.VideoStatusProvider
import com.ss.android.buzz.feed.data.FeedDataModel
import com.ss.android.buzz.feed.data.VideoStatus
import com.ss.android.buzz.feed.data.VideoStatusModel

class VideoStatusProviderImpl : VideoStatusProvider {
    override fun isEnabled(type: Int): Boolean = false

    override fun isSupported(data: FeedDataModel?): Boolean = false

    override fun getStatusCode(type: Int): Int = 0

    override fun isVisible(type: Int): Boolean = false

    override fun getStatusType(type: Int): Int = 0

    override fun createStatus(type: Int, statusText: String, status: VideoStatus?): VideoStatusModel? = null
}
