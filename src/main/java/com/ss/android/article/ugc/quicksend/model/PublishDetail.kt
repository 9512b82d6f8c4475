package com.ss.android.article.ugc.quicksend.model

import androidx.room.ColumnInfo

/**
 * What a queued post publishes, as the columns of its row: [ugcType] (images, video), the parceled
 * publish info ([publishInfo]), the media ([uploadItems], with their [mimeType] and one JSON of
 * size and server id each in [metaJsonString]), [procedureId] (the edited video's id, empty for
 * none), [publishExtraJsonString] (the common params of its requests), [stateId] and the event
 * parameters' JSON ([eventExtra]).
 */
data class PublishDetail(
    @ColumnInfo(name = "procedure_id") val procedureId: String,
    @ColumnInfo(name = "create_time") val createTime: Long,
    @ColumnInfo(name = "ugc_type") val ugcType: String,
    @ColumnInfo(name = "publish_info") val publishInfo: ByteArray,
    @ColumnInfo(name = "upload_items") val uploadItems: List<String>,
    @ColumnInfo(name = "mime_type") val mimeType: List<String>,
    @ColumnInfo(name = "meta_json_string") val metaJsonString: List<String>,
    @ColumnInfo(name = "publish_extra_json_string") val publishExtraJsonString: String,
    @ColumnInfo(name = "state_id") val stateId: Long?,
    @ColumnInfo(name = "event_extra") val eventExtra: String
) {
    /** A short text of the post for error details: its type, media and creation time. */
    fun toLogString(): String = "type=$ugcType items=$uploadItems createTime=$createTime"

    override fun equals(other: Any?): Boolean = other is PublishDetail && procedureId == other.procedureId &&
        createTime == other.createTime && ugcType == other.ugcType && publishInfo.contentEquals(other.publishInfo) &&
        uploadItems == other.uploadItems && mimeType == other.mimeType && metaJsonString == other.metaJsonString &&
        publishExtraJsonString == other.publishExtraJsonString && stateId == other.stateId && eventExtra == other.eventExtra

    override fun hashCode(): Int = (ugcType.hashCode() * 31 + publishInfo.contentHashCode()) * 31 + createTime.hashCode()
}
