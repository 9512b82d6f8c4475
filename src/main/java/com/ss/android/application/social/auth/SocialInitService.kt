package com.ss.android.application.social.auth

/**
 * Sets up social sign-in before the Facebook and Twitter SDKs start. Found through
 * ServiceLocator.
 */
interface SocialInitService {
    fun init()
}
