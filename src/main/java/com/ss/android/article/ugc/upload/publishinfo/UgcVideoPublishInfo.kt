/*
 * Carries the data for publishing a video post and passes it between Android components as a
 * Parcelable. writeToParcel writes the constructor fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The edit-mode
 * properties are declared outside the constructor, so neither the parcel nor copy carries them.
 */
package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcel
import android.os.Parcelable
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.bean.UgcVEEffect
import com.ss.android.buzz.BuzzGroupPermission
import java.util.Arrays

class UgcVideoPublishInfo(
    override val title: String,
    override val richSpans: List<TitleRichContent>,
    val topicIds: LongArray,
    override val permissions: BuzzGroupPermission? = null,
    override val poiInfo: PoiInfo? = null,
    override val gpsInfo: GpsInfo? = null,
    var keyFrameUri: String? = null,
    val veEffects: List<UgcVEEffect>? = null,
    val isShot: Boolean? = null,
    val metaJsonString: String? = null,
    override val normalParams: UgcPostNormalParams,
    val mExtJSON: String? = null
) : Parcelable, UgcPublishInfo {

    /**
     * Whether the content is published in edit mode.
     */
    var isFromEdit: Boolean = false

    /**
     * Extra parameters in edit mode
     */
    var ugcEditPostExtraParams: UgcEditPostExtraParams? = null

    /**
     * Mirrors isFromEdit, so it reads false on any instance rebuilt by copy or from a parcel.
     */
    val isEditPublish: Boolean get() = isFromEdit

    /**
     * Each argument defaults to the current value, and extJSON fills mExtJSON. The result starts
     * with isFromEdit false and ugcEditPostExtraParams null, so callers that need edit mode must
     * set them again.
     */
    fun copy(
        title: String = this.title,
        richSpans: List<TitleRichContent> = this.richSpans,
        topicIds: LongArray = this.topicIds,
        permissions: BuzzGroupPermission? = this.permissions,
        poiInfo: PoiInfo? = this.poiInfo,
        gpsInfo: GpsInfo? = this.gpsInfo,
        keyFrameUri: String? = this.keyFrameUri,
        veEffects: List<UgcVEEffect>? = this.veEffects,
        isShot: Boolean? = this.isShot,
        metaJsonString: String? = this.metaJsonString,
        normalParams: UgcPostNormalParams = this.normalParams,
        extJSON: String? = this.mExtJSON
    ): UgcVideoPublishInfo {
        return UgcVideoPublishInfo(
            title, richSpans, topicIds, permissions, poiInfo, gpsInfo, keyFrameUri, veEffects,
            isShot, metaJsonString, normalParams, extJSON
        )
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and reordering either side
     * shifts every later read. The !! on title, richSpans, topicIds and normalParams makes a
     * parcel that lacks them throw instead of yielding nulls.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.createTypedArrayList(TitleRichContent.CREATOR)!!,
        parcel.createLongArray()!!,
        parcel.readParcelable(BuzzGroupPermission::class.java.classLoader),
        parcel.readParcelable(PoiInfo::class.java.classLoader),
        parcel.readParcelable(GpsInfo::class.java.classLoader),
        parcel.readString(),
        parcel.createTypedArrayList(UgcVEEffect.CREATOR),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readParcelable(UgcPostNormalParams::class.java.classLoader)!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeTypedList(richSpans)
        parcel.writeLongArray(topicIds)
        parcel.writeParcelable(permissions, flags)
        parcel.writeParcelable(poiInfo, flags)
        parcel.writeParcelable(gpsInfo, flags)
        parcel.writeString(keyFrameUri)
        parcel.writeTypedList(veEffects)
        // writeValue tags the value with its type, so a null isShot survives and the reader's as?
        // Boolean restores it.
        parcel.writeValue(isShot)
        parcel.writeString(metaJsonString)
        parcel.writeParcelable(normalParams, flags)
        parcel.writeString(mExtJSON)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * poiInfo, gpsInfo, normalParams and the edit-mode properties are not compared, so instances
     * that differ only in those fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UgcVideoPublishInfo) return false

        if (title != other.title) return false
        if (richSpans != other.richSpans) return false
        // LongArray equality would otherwise be by identity, so the arrays are compared element by
        // element: [1, 2] equals a separate [1, 2].
        if (!Arrays.equals(topicIds, other.topicIds)) return false
        if (permissions != other.permissions) return false
        if (keyFrameUri != other.keyFrameUri) return false
        if (veEffects != other.veEffects) return false
        if (isShot != other.isShot) return false
        if (metaJsonString != other.metaJsonString) return false
        if (mExtJSON != other.mExtJSON) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal instances hash alike, and each null adds 0 before
     * the next multiply by 31. Because keyFrameUri is a var, changing it alters the hash of an
     * instance already stored in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + richSpans.hashCode()
        result = 31 * result + Arrays.hashCode(topicIds)
        result = 31 * result + (permissions?.hashCode() ?: 0)
        result = 31 * result + (keyFrameUri?.hashCode() ?: 0)
        result = 31 * result + (veEffects?.hashCode() ?: 0)
        result = 31 * result + (isShot?.hashCode() ?: 0)
        result = 31 * result + (metaJsonString?.hashCode() ?: 0)
        result = 31 * result + (mExtJSON?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UgcVideoPublishInfo(title=$title, richSpans=$richSpans, topicIds=${Arrays.toString(
            topicIds
        )}, permissions=$permissions, poiInfo=$poiInfo, gpsInfo=$gpsInfo, keyFrameUri=$keyFrameUri, veEffects=$veEffects, isShot=$isShot, metaJsonString=$metaJsonString, normalParams=$normalParams, mExtJSON=$mExtJSON)"
    }

    /**
     * Named CREATOR so the Android framework finds it when unparceling. createFromParcel delegates
     * to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<UgcVideoPublishInfo> {
        override fun createFromParcel(parcel: Parcel): UgcVideoPublishInfo {
            return UgcVideoPublishInfo(parcel)
        }

        override fun newArray(size: Int): Array<UgcVideoPublishInfo?> {
            return arrayOfNulls(size)
        }
    }
}
