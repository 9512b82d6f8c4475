package com.ss.android.article.ugc.upload.publishinfo

import android.os.Parcelable
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.buzz.BuzzGroupPermission

/**
 * What every kind of post is published with besides its media (UgcImagesPublishInfo,
 * UgcVideoPublishInfo): the title and its rich spans, who may see and comment on it, place and
 * location, and the plain publish fields. The second names are the ones the reporters read.
 */
interface UgcPublishInfo : Parcelable {
    val title: String

    val richSpans: List<TitleRichContent>

    val permissions: BuzzGroupPermission?

    val poiInfo: PoiInfo?

    val gpsInfo: GpsInfo?

    val normalParams: UgcPostNormalParams

    val titleRichContents: List<TitleRichContent> get() = richSpans

    val richContents: List<TitleRichContent> get() = richSpans

    val permission: BuzzGroupPermission? get() = permissions

    val poi: PoiInfo? get() = poiInfo

    val groupPermission: BuzzGroupPermission? get() = permissions

    /** Whether the post is also broadcast to the poster's fans. */
    val broadcastInfo: BroadcastInfo get() = BroadcastInfo(normalParams.fansBroadcast)
}
