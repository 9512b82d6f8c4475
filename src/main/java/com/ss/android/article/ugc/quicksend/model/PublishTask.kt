package com.ss.android.article.ugc.quicksend.model

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
import com.ss.android.article.ugc.upload.publishinfo.UgcVideoPublishInfo

/**
 * One post in the quick-send queue as the scheduler stores it: its id, what to publish
 * ([params]) and the stage it has reached. Copies with a new stage replace the stored row.
 * [uploadItems] are the post's media (paths or uris), [eventExtra] the JSON of its event
 * parameters, [createTime] when it was queued (ms since the epoch).
 */
data class PublishTask(
    val id: Long,
    val params: Params,
    val stage: TaskStatusHolder = TaskStatusHolder.create(),
    val uploadInfo: UploadInfo = UploadInfo(),
    val uploadItems: List<String> = emptyList(),
    val eventExtra: String? = null,
    val createTime: Long = System.currentTimeMillis()
) {
    /** The stage under the name the observers read it by. */
    val parcelableStage: TaskStatusHolder get() = stage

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

    /** The upload's own state: [status] uses the stage codes of [TaskStatusHolder] (6 failed, 7 done). */
    data class UploadInfo(val status: Int = TaskStatusHolder.CODE_PENDING, val progress: Int = 0)

    companion object {
        const val TYPE_IMAGES = "images"
        const val TYPE_VIDEO = "video"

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
