/*
 * Init task for social login. It first runs the generic social init service, then sets up Facebook
 * with the configured app id, then Twitter with the app instance and two log paths from
 * UrlGlobals.
 */
package com.ss.android.article.pagenewark.boot.main

import android.app.Application
import com.bytedance.i18n.business.framework.init.service.ArticleBaseService
import com.bytedance.i18n.business.framework.init.service.InitTask
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.social.auth.SocialInitService
import com.ss.android.article.pagenewark.ArticleApplication
import com.ss.i18n.android.facebook.init.FacebookInit
import com.ss.i18n.android.twitter.init.TwitterInit

class FacebookTwitterInitializer : InitTask {

  override fun onScene(scene: String?) {
  }

  override fun execute(app: Application?) {
    // The app argument goes unused; Twitter receives ArticleApplication.getInst() instead.
    initFacebookTwitter()
  }

  private fun initFacebookTwitter() {
    ServiceLocator.loadFirst(SocialInitService::class.java).init()
    // The !! throws NullPointerException when no ArticleBaseService is located.
    FacebookInit.init(ServiceLocator.loadFirst(ArticleBaseService::class.java)!!.facebookAppId)
    TwitterInit.init(ArticleApplication.getInst(), UrlGlobals.appLogPath, UrlGlobals.appLogSecondaryPath)
  }
}
