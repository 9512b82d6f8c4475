/*
 * Contract for a login provider that reports its channel number, is initialized with a Context and
 * creates a SocialLoginFactory.
 */
package com.ss.android.application.social

import android.content.Context
import com.ss.android.framework.statistic.params.EventParamHelper

interface SocialLoginProvider {
  fun getChannel(): Int
  fun createSocialAccount(eventParamHelper: EventParamHelper): SocialLoginFactory
  fun initialize(context: Context)

  companion object Holder
}
