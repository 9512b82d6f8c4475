package com.bytedance.i18n.business.service.feed.type

import com.bytedance.i18n.business.service.feed.FeedType

/** The page layout that each kind of feed is shown in; 0 for a feed without a page layout of its own. */
interface FeedTypeService {
    fun getLayoutId(type: FeedType): Int
}
