package com.bytedance.i18n.business.share.model

/** What a share through the share SDK carries. */
data class ShareContentPojo(
    val title: String? = null,
    val raw_url: String? = null,
    val description: String? = null,
    val media_name: String? = null
)
