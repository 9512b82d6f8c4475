/*
 * Declares a class implementing SocialStatusService, adding no members of its own.
 */
package com.ss.android.application.social

import com.ss.android.buzz.social.SocialStatusService

class BuzzSocialStatusAdapter : SocialStatusService
