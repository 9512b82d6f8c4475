/*
 * Implements FeedCodeProvider by returning 0 for every feed type, so no type gets a distinct code.
 */
package com.bytedance.i18n.business.service.feed.code.impl

import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.code.FeedCodeProvider

class FeedCodeProviderImpl : FeedCodeProvider {
    override fun getFeedCode(type: FeedType): Int {
        return 0
    }
}
