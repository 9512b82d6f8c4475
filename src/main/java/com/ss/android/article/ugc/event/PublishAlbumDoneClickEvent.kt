/*
 * A statistics event tagged publish_album_done_click that carries the publish type, the media
 * count under media_cnt, and the total video duration as a Long under video_total_duration.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

/**
 * 相册页面点击完成发送事件
 */
class PublishAlbumDoneClickEvent(
    @SerializedName("publish_type")
    private val publishType: String,
    @SerializedName("media_cnt")
    private val mediaCount: Int,
    @SerializedName("video_total_duration")
    private val videoTotalDuration: Long
) : StatEvent() {
    override fun getTagName() = "publish_album_done_click"
}
