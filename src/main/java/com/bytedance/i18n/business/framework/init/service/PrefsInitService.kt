package com.bytedance.i18n.business.framework.init.service

/** Starts loading the app's preference files early. Found through ServiceLocator. */
interface PrefsInitService {
    fun init()
}
