package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzGroupPermission
import java.util.Arrays

/**
 * What an image post is published with besides its images: the title and its rich spans, the
 * forum (topic) ids, place, location and the plain publish fields. The edit-mode flag is not a
 * constructor parameter, so it is not parceled or copied.
 */
class UgcImagesPublishInfo(
    override val title: String,
    override val richSpans: List<TitleRichContent>,
    val topicIds: LongArray,
    override val poiInfo: PoiInfo? = null,
    override val gpsInfo: GpsInfo? = null,
    val isShot: Boolean? = null,
    val metaJsonString: String? = null,
    override val normalParams: UgcPostNormalParams = UgcPostNormalParams(),
    val mExtJSON: String? = null
) : UgcPublishInfo {

    /** Whether the post edits one that was published before. */
    var isEdited: Boolean = false

    val isEditPublish: Boolean get() = isEdited

    /**
     * Who may see and comment on the post, the effects used on its images and, in edit mode, the
     * post being edited. Like isEdited they are not parceled or copied.
     */
    override var permissions: BuzzGroupPermission? = null

    var veEffects: List<UgcVEEffect>? = null

    var ugcEditPostExtraParams: UgcEditPostExtraParams? = null

    /** The edit-mode parameters under the name the image publisher reads them by. */
    val extraParams: UgcEditPostExtraParams? get() = ugcEditPostExtraParams

    val effects: List<UgcVEEffect>? get() = veEffects

    /** The editor's meta JSON read as meta data (the song put on the images). */
    val metaData: UgcPostMetaData? get() = UgcPostMetaData.parse(metaJsonString)

    val isFromEdit: Boolean get() = isEdited

    /** The rich spans under the names the publishers and reporters read them by. */
    override val richContents: List<TitleRichContent> get() = richSpans

    override val titleRichContents: List<TitleRichContent> get() = richSpans

    val forumIds: LongArray get() = topicIds

    /** Who may see and comment on the post, under the name the edited-post publisher reads it by. */
    val groupPermissions: BuzzGroupPermission? get() = permissions

    /**
     * The form the edited-post publisher builds it in: the permissions, effects and edit parameters
     * come with the rest.
     */
    constructor(
        title: String,
        richSpans: List<TitleRichContent>,
        topicIds: LongArray,
        permissions: BuzzGroupPermission?,
        veEffects: List<UgcVEEffect>?,
        extraParams: UgcEditPostExtraParams?,
        poiInfo: PoiInfo?,
        gpsInfo: GpsInfo?,
        isShot: Boolean?,
        metaJsonString: String?,
        normalParams: UgcPostNormalParams?
    ) : this(title, richSpans, topicIds, poiInfo, gpsInfo, isShot, metaJsonString, normalParams ?: UgcPostNormalParams()) {
        this.permissions = permissions
        this.veEffects = veEffects
        this.ugcEditPostExtraParams = extraParams
    }

    override val poi: PoiInfo? get() = poiInfo

    /** The category fields (prices, sub category, tag, description, fans broadcast). */
    val categoryInfo: UgcPostNormalParams get() = normalParams

    fun copy(
        title: String = this.title,
        richSpans: List<TitleRichContent> = this.richSpans,
        topicIds: LongArray = this.topicIds,
        poiInfo: PoiInfo? = this.poiInfo,
        gpsInfo: GpsInfo? = this.gpsInfo,
        isShot: Boolean? = this.isShot,
        metaJsonString: String? = this.metaJsonString,
        normalParams: UgcPostNormalParams = this.normalParams,
        extJSON: String? = this.mExtJSON
    ): UgcImagesPublishInfo = UgcImagesPublishInfo(
        title, richSpans, topicIds, poiInfo, gpsInfo, isShot, metaJsonString, normalParams, extJSON
    )

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createTypedArrayList(TitleRichContent.CREATOR)!!,
        parcel.createLongArray()!!,
        parcel.readParcelable(PoiInfo::class.java.classLoader),
        parcel.readParcelable(GpsInfo::class.java.classLoader),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readParcelable(UgcPostNormalParams::class.java.classLoader)!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(richSpans)
        parcel.writeLongArray(topicIds)
        parcel.writeParcelable(poiInfo, flags)
        parcel.writeParcelable(gpsInfo, flags)
        parcel.writeValue(isShot)
        parcel.writeString(metaJsonString)
        parcel.writeParcelable(normalParams, flags)
        parcel.writeString(mExtJSON)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgcImagesPublishInfo) return false
        return title == other.title && richSpans == other.richSpans &&
            Arrays.equals(topicIds, other.topicIds) && poiInfo == other.poiInfo &&
            gpsInfo == other.gpsInfo && isShot == other.isShot &&
            metaJsonString == other.metaJsonString && normalParams == other.normalParams &&
            mExtJSON == other.mExtJSON
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + richSpans.hashCode()
        result = 31 * result + Arrays.hashCode(topicIds)
        result = 31 * result + (poiInfo?.hashCode() ?: 0)
        result = 31 * result + (gpsInfo?.hashCode() ?: 0)
        result = 31 * result + (isShot?.hashCode() ?: 0)
        result = 31 * result + (metaJsonString?.hashCode() ?: 0)
        result = 31 * result + normalParams.hashCode()
        result = 31 * result + (mExtJSON?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "UgcImagesPublishInfo(title=$title, richSpans=$richSpans, topicIds=${Arrays.toString(topicIds)}, " +
            "poiInfo=$poiInfo, gpsInfo=$gpsInfo, isShot=$isShot, metaJsonString=$metaJsonString, " +
            "normalParams=$normalParams, mExtJSON=$mExtJSON, isEdited=$isEdited)"

    companion object CREATOR : Parcelable.Creator<UgcImagesPublishInfo> {
        override fun createFromParcel(parcel: Parcel): UgcImagesPublishInfo = UgcImagesPublishInfo(parcel)

        override fun newArray(size: Int): Array<UgcImagesPublishInfo?> = arrayOfNulls(size)
    }
}
