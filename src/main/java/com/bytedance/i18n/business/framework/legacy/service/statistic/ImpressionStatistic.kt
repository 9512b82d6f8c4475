package com.bytedance.i18n.business.framework.legacy.service.statistic

/**
 * The impressions of one list in one session, packed for sending: which list (its key name and type), in which
 * session, and the impression items as JSON.
 */
class ImpressionStatistic(
    val keyName: String,
    val listType: Int,
    val sessionId: String,
    val impressionArray: String
)
