/*
 * A statistics event tagged publish_media_click that sends the publish type and a selectable
 * status, which is typed as a String under selectable_status.
 */
package com.ss.android.article.ugc.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.StatEvent

/**
 * 相册页面点击媒体事件
 */
class PublishMediaClickEvent(
    @SerializedName("publish_type")
    private val publishType: String,
    @SerializedName("selectable_status")
    private val isSelectable: String
) : StatEvent() {
    override fun getTagName() = "publish_media_click"
}
