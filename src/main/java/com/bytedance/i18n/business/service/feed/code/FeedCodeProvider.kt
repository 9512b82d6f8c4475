/*
 * Maps a feed type to an integer feed code.
 */
package com.bytedance.i18n.business.service.feed.code

import com.bytedance.i18n.business.service.feed.FeedType

interface FeedCodeProvider {
    fun getFeedCode(type: FeedType): Int
}
