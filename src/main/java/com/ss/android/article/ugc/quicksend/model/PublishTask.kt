package com.ss.android.article.ugc.quicksend.model

import android.os.Parcel
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import android.os.Parcelable
import com.ss.android.article.ugc.bean.UgcEventExtras
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadInfo
import com.ss.android.article.ugc.upload.uploadinfo.UgcImageUploadItem
import com.ss.android.article.ugc.upload.uploadinfo.UgcVideoUploadInfo
import org.json.JSONObject

/**
 * One post in the quick-send queue as the scheduler stores it (a row of publish_entity): what to
 * publish ([detail], read as [params]), its row id ([entityId], [id]) and the stage it has reached
 * ([status], read as [stage]). Copies with a new stage replace the stored row.
 * [uploadItems] are the post's media (paths or uris), [eventExtra] the JSON of its event
 * parameters, [createTime] when it was queued (ms since the epoch).
 */
@Entity(tableName = "publish_entity")
data class PublishTask(
    @Embedded val detail: PublishDetail,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "entity_id") val entityId: Long,
    @Embedded val status: PublishStatus
) {
    constructor(
        id: Long,
        params: Params,
        stage: TaskStatusHolder = TaskStatusHolder.pending(),
        uploadItems: List<String> = emptyList(),
        eventExtra: String? = null,
        createTime: Long = System.currentTimeMillis()
    ) : this(
        params.into(PublishDetail("", createTime, "", ByteArray(0), uploadItems, emptyList(), emptyList(), "", null, eventExtra ?: "")),
        id,
        stage.toStatus()
    )

    val id: Long get() = entityId

    val params: Params
        get() = Params(detail.ugcType, detail.publishInfo.takeIf { it.isNotEmpty() },
            detail.procedureId.ifEmpty { null }, detail.publishExtraJsonString.ifEmpty { null })

    val stage: TaskStatusHolder get() = TaskStatusHolder(status.code, status.state, status.reason.ifEmpty { null })

    /** The stage under the name the observers read it by. */
    val parcelableStage: TaskStatusHolder get() = stage

    val uploadInfo: UploadInfo get() = UploadInfo(status.code)

    val uploadItems: List<String> get() = detail.uploadItems

    val eventExtra: String? get() = detail.eventExtra.ifEmpty { null }

    val createTime: Long get() = detail.createTime

    /** The publish item, as error details print it. */
    val item: PublishDetail get() = detail

    /** A copy with other params or another stage ([parcelableStage] is the same as [stage]). */
    fun copy(params: Params = this.params, stage: TaskStatusHolder = this.stage, parcelableStage: TaskStatusHolder = stage): PublishTask =
        PublishTask(params.into(detail), entityId, parcelableStage.toStatus())

    /**
     * The post as the upload steps take it, its media with the server ids they have got; null when
     * its publish info is unreadable or its type unknown.
     */
    fun toUploadTask(): UgcUploadTask? {
        val info = params.publishInfo() ?: return null
        val metas = detail.metaJsonString.map { JSONObject(it.ifEmpty { "{}" }) }
        val media: Parcelable = when {
            params.isImages() -> UgcImageUploadInfo(uploadItems.mapIndexed { i, path ->
                val meta = metas.getOrNull(i) ?: JSONObject()
                UgcImageUploadItem(path, meta.optInt("width"), meta.optInt("height"), detail.mimeType.getOrNull(i)?.ifEmpty { null },
                    meta.optJSONObject("extra") ?: JSONObject(), meta.optString("uri").ifEmpty { null })
            })
            params.isVideo() -> (metas.firstOrNull() ?: JSONObject()).let { meta ->
                UgcVideoUploadInfo(uploadItems.firstOrNull() ?: "", meta.optInt("width"), meta.optInt("height"), meta.optLong("duration"),
                    meta.optString("cover_path").ifEmpty { null }, meta.optString("song_info").ifEmpty { null })
                    .apply { videoId = meta.optString("video_id").ifEmpty { null } }
            }
            else -> return null
        }
        val extras = eventExtra?.let { try { JSONObject(it) } catch (e: Exception) { null } }
        return UgcUploadTask(id.toString(), media, info, UgcEventExtras(extras))
    }

    /** A copy that keeps the server ids the media got in [upload]. */
    fun withUploaded(upload: UgcUploadTask): PublishTask = copy(detail = detail.copy(metaJsonString = metasOf(upload.uploadInfo)))

    /** The task as the publish reporter reads it. */
    val publishModel: PublishModel get() = PublishModel(createTime, params.publishInfo(), uploadItems, eventExtra)

    /** What the reporter reads of a task: [logExtra] is the event parameters' JSON. */
    class PublishModel(
        val createTime: Long,
        val publishInfo: UgcPublishInfo?,
        val mediaItems: List<String>,
        val logExtra: String?
    )

    /**
     * What the task publishes. [content] is the parceled publish info of the post (images or
     * video, after [type]); [videoId] is the edited video's id for a video post.
     */
    data class Params(
        val type: String,
        val content: ByteArray?,
        val videoId: String? = null,
        val commonParams: String? = null
    ) {
        fun isImages(): Boolean = type == TYPE_IMAGES

        fun isVideo(): Boolean = type == TYPE_VIDEO

        /** The post's publish info (images or video) read back from [content]; null for other types or no content. */
        /** [base] with this type, content, video id and common params. */
        fun into(base: PublishDetail): PublishDetail = base.copy(ugcType = type, publishInfo = content ?: ByteArray(0),
            procedureId = videoId ?: "", publishExtraJsonString = commonParams ?: "")

        fun publishInfo(): UgcPublishInfo? {
            val bytes = content ?: return null
            val creator: Parcelable.Creator<out UgcPublishInfo> =
                if (isImages()) UgcImagesPublishInfo.CREATOR else if (isVideo()) UgcVideoPublishInfo.CREATOR else return null
            val parcel = Parcel.obtain()
            return try {
                parcel.unmarshall(bytes, 0, bytes.size)
                parcel.setDataPosition(0)
                creator.createFromParcel(parcel)
            } catch (e: RuntimeException) {
                null
            } finally {
                parcel.recycle()
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Params) return false
            return type == other.type && videoId == other.videoId && commonParams == other.commonParams &&
                (content?.contentEquals(other.content ?: return false) ?: (other.content == null))
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (content?.contentHashCode() ?: 0)
            result = 31 * result + (videoId?.hashCode() ?: 0)
            result = 31 * result + (commonParams?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Params(type=$type, content=${content?.size ?: 0} bytes, videoId=$videoId, commonParams=$commonParams)"
    }

    /** The upload's own state: [status] is the task's stage code (6 failed, 7 done). */
    data class UploadInfo(val status: Int = TaskStatusHolder.CODE_PENDING, val progress: Int = 0)

    companion object {
        const val TYPE_IMAGES = "images"
        const val TYPE_VIDEO = "video"

        /** A new (pending) task of the post [task] carries; null when its media are of no known kind. */
        @JvmStatic
        fun from(task: UgcUploadTask): PublishTask? {
            val info = task.uploadInfo
            val type = when (info) {
                is UgcImageUploadInfo -> TYPE_IMAGES
                is UgcVideoUploadInfo -> TYPE_VIDEO
                else -> return null
            }
            val items = if (info is UgcImageUploadInfo) info.items.map { it.path } else listOf((info as UgcVideoUploadInfo).videoPath)
            val mimeTypes = if (info is UgcImageUploadInfo) info.items.map { it.mimeType ?: "" } else listOf("")
            val detail = PublishDetail("", System.currentTimeMillis(), type, toContent(task.publishInfo), items, mimeTypes,
                metasOf(info), "", null, task.eventExtras.toJsonObject().toString())
            return PublishTask(detail, 0L, TaskStatusHolder.pending().toStatus())
        }

        /** One JSON a medium: its size and the server id it has, if any. */
        private fun metasOf(info: Parcelable): List<String> = when (info) {
            is UgcImageUploadInfo -> info.items.map {
                JSONObject().put("width", it.width).put("height", it.height).put("extra", it.extra).putOpt("uri", it.uri).toString()
            }
            is UgcVideoUploadInfo -> listOf(JSONObject().put("width", info.width).put("height", info.height).put("duration", info.duration)
                .putOpt("cover_path", info.coverPath).putOpt("song_info", info.songInfo).putOpt("video_id", info.videoId).toString())
            else -> emptyList()
        }

        /** Parcels a post's publish info into the bytes stored in [Params.content]. */
        @JvmStatic
        fun toContent(info: UgcPublishInfo): ByteArray {
            val parcel = Parcel.obtain()
            return try {
                info.writeToParcel(parcel, 0)
                parcel.marshall()
            } finally {
                parcel.recycle()
            }
        }
    }
}
