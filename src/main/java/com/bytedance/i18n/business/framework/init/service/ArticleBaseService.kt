package com.bytedance.i18n.business.framework.init.service

/**
 * The app's base identifiers that the start hands to outside SDKs. Found through ServiceLocator.
 */
interface ArticleBaseService {
    /** The Facebook app id (the facebook_app_id string). */
    val facebookAppId: String
}
