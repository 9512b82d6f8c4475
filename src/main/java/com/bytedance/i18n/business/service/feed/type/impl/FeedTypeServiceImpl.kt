package com.bytedance.i18n.business.service.feed.type.impl

import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.type.FeedTypeService
import com.ss.android.article.master.id.R

/** The follow feed is the launcher's follow tab; the other feeds are shown in the common list page. */
class FeedTypeServiceImpl : FeedTypeService {
    override fun getLayoutId(type: FeedType): Int = when (type) {
        FeedType.FOLLOW_FEED -> R.layout.bottom_tab_follow_fragment
        else -> 0
    }
}
