package com.ss.android.application.social

import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals
import com.bytedance.i18n.locator.ServiceLocator

/**
 * Load the social provider to decide which account channel we used
 */
object SocialProviderLoader {

  @JvmStatic
  fun findSocialAccount(context: Context): SocialLoginProvider {
    // first() throws NoSuchElementException when no provider has the wanted channel. The sequence
    // is lazy, so only the chosen provider is initialized and later ones are never checked.
    return ServiceLocator.getServices(SocialLoginProvider::class.java).asSequence().first {
      // App ids 1342 and 1346 take the channel-0 provider, all other apps channel 1
      val selected = if (UrlGlobals.appId == 1342 || UrlGlobals.appId == 1346) it.getChannel() == 0 else it.getChannel() == 1
      if (selected) {
        it.initialize(context)
      }
      selected
    }
  }
}
