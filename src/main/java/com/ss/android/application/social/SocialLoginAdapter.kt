/*
 * Declares a class implementing SocialStatus, adding no members of its own.
 */
package com.ss.android.application.social

class SocialLoginAdapter : SocialStatus
