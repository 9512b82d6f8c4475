/*
 * Bundles an optional config item, flag, count and ratio; every field is private and nullable.
 */
package com.bytedance.i18n.business.service.feed.sp

import com.ss.android.buzz.core.BuzzConfig

class FeedSpValues(
    private val config: BuzzConfig.Item?,
    private val enabled: Boolean?,
    private val count: Int?,
    private val ratio: Float?) {
    companion object {}
}
