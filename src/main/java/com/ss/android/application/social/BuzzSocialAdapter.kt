/*
 * Declares a class implementing LoginActivityService, adding no members of its own.
 */
package com.ss.android.application.social

import com.ss.android.buzz.social.LoginActivityService

class BuzzSocialAdapter : LoginActivityService
