/*
 * Supplies app configuration: the lockscreen logo drawable id, and the Facebook app id read from
 * string resources through ArticleApplication.
 */
package com.ss.android.article.pagenewark

import com.bytedance.i18n.business.framework.init.service.AppConfigService
import com.ss.android.article.master.id.R

class AppConfigProvider : AppConfigService {
    override fun getLockscreenLogo() = R.drawable.lockscreen_logo

    override fun getFacebookAppId():String = ArticleApplication.getInst().getString(R.string.facebook_app_id)
}
