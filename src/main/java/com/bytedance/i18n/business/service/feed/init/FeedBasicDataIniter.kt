package com.bytedance.i18n.business.service.feed.init

import com.ss.android.application.article.category.CategoryManager
import com.ss.android.framework.AppHolder

/** The registered BasicDataIniter: creates the category manager, which loads the stored category list. */
class FeedBasicDataIniter : BasicDataIniter {
    override fun init() {
        CategoryManager.getInstance(AppHolder.appContext)
    }
}
