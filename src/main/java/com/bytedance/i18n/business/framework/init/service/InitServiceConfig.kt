package com.bytedance.i18n.business.framework.init.service

/**
 * Switches the app's start-up reads for the features it may offer. Video saving (cards of the
 * favourites list show the saving progress of their video) is off until the start-up turns it on.
 */
object InitServiceConfig {
    @JvmStatic
    var enableVideoSave: Boolean = false
}
