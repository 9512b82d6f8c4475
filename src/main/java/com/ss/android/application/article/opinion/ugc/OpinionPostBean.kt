package com.ss.android.application.article.opinion.ugc

import com.google.gson.annotations.SerializedName
import com.ss.android.article.ugc.bean.TitleRichContent
import com.ss.android.article.ugc.upload.publishinfo.GpsInfo
import com.ss.android.article.ugc.upload.publishinfo.PoiInfo

/**
 * The body of a text post (ugc/post_article), sent as JSON: the title and its rich spans, the
 * forums, the text, the article tag, who may see and comment on it, and the plain publish fields.
 */
class OpinionPostBean(
    @SerializedName("title")
    val title: String?,
    @SerializedName("forum_ids")
    val forumIds: List<Long>?,
    @SerializedName("rich_contents")
    val richContents: List<TitleRichContent>?,
    @SerializedName("content")
    val content: String?,
    @SerializedName("i18n_article_tag")
    val i18nArticleTag: String?,
    @SerializedName("group_permissions")
    val permission: OpinionRepost.GroupPermission?,
    @SerializedName("source_id")
    val sourceId: Long? = null,
    @SerializedName("hashtags")
    val hashtags: List<String>? = null,
    @SerializedName("extra")
    val extra: String? = null,
    @SerializedName("poi_info")
    val poiInfo: PoiInfo? = null,
    @SerializedName("gps_info")
    val gpsInfo: GpsInfo? = null
)
