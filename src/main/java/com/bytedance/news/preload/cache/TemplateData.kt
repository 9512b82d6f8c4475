package com.bytedance.news.preload.cache

/**
 * One cached template row: the [requestKey] of the request that loaded it, the template's
 * [templateId], [templateTag] and [templateKey], and when it expires ([expireTime], epoch millis).
 */
data class TemplateData(
    val requestKey: String,
    val templateId: String,
    val templateTag: String,
    val templateKey: String,
    val expireTime: Long
)
