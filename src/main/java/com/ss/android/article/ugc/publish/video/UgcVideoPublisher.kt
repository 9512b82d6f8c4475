/*
 * Turns a video post into the JSON body of its publish request in one pass: upload fields first,
 * then the common params, topics, permissions and optional extras. Absent extras are left out
 * rather than sent as null, while prices and forum_ids are always sent, empty if need be.
 */
package com.ss.android.article.ugc.publish.video

import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Builds the body of a video post's publish request (ugc/post_video) from what the post is
 * published with and the uploaded video, under the same field names as the image post's body.
 */
object UgcVideoPublisher {

    @JvmStatic
    fun create(publishInfo: UgcVideoPublishInfo, uploadInfo: UgcVideoUploadInfo, songId: Long): JSONObject =
        JSONObject().apply {
            put("publish_type", 1)
            put("title", publishInfo.title)
            // A video without a server id is sent with an empty string, so this key is always
            // present.
            put("video_id", uploadInfo.videoId ?: "")
            put("video_width", uploadInfo.width)
            put("video_height", uploadInfo.height)
            put("video_duration", uploadInfo.duration)
            uploadInfo.getExtra()?.let { put("video_extra", it) }
            // The cover frame the video editor picked, once it is uploaded.
            publishInfo.keyFrameUri?.let { put("thumb_uri", it) }
            // Zero or a negative id means no song, and the key is then left out.
            if (songId > 0L) {
                put("song_id", songId)
            }
            val normal = publishInfo.normalParams
            // Always an array; a null price list gives an empty one.
            put("prices", JSONArray().apply { normal.prices?.forEach { put(it) } })
            put("sub_category", normal.subCategory)
            put("i18n_article_tag", normal.i18nTag)
            put("description", normal.description)
            put("fans_broadcast", normal.fansBroadcast)
            normal.sourceId?.let { put("source_id", it) }
            normal.hashtags?.let { tags -> put("hashtags", JSONArray().apply { tags.forEach { put(it) } }) }
            normal.extra?.let { put("extra", it) }
            put("forum_ids", JSONArray().apply { publishInfo.topicIds.forEach { put(it) } })
            publishInfo.permissions?.let { put("group_permissions", it.toJson()) }
            // Sent only when there is at least one span, so an empty list adds no key.
            if (publishInfo.richSpans.isNotEmpty()) {
                put("rich_contents", JSONArray().apply { publishInfo.richSpans.forEach { put(it.toJsonObject()) } })
            }
            publishInfo.veEffects?.let { effects ->
                put("effect_info", JSONArray().apply {
                    // Each effect sends only its id and type, with an empty string for a missing
                    // one; its name is not sent.
                    effects.forEach { put(JSONObject().put("id", it.id ?: "").put("type", it.type ?: "")) }
                })
            }
            // Added only when the info exists and turns into a JSON object.
            publishInfo.poiInfo?.toJsonObject()?.let { put("poi_info", it) }
            publishInfo.gpsInfo?.toJsonObject()?.let { put("gps_info", it) }
            publishInfo.isShot?.let { put("i18n_is_shot", it) }
            publishInfo.metaJsonString?.let { put("meta_json", it) }
            publishInfo.mExtJSON?.let { put("ext_json", it) }
        }
}
