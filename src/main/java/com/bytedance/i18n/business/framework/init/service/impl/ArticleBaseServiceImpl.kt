/*
 * Gives the Facebook app id from the string resources, read on each access, or an empty string
 * before the app context exists.
 */
package com.bytedance.i18n.business.framework.init.service.impl

import com.bytedance.i18n.business.framework.init.service.ArticleBaseService
import com.ss.android.article.master.id.R
import com.ss.android.framework.AppHolder

/** Reads the ids from the app's resources. */
class ArticleBaseServiceImpl : ArticleBaseService {
    override val facebookAppId: String
        get() = AppHolder.appContext?.getString(R.string.facebook_app_id) ?: ""
}
