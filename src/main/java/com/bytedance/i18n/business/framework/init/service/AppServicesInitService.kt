package com.bytedance.i18n.business.framework.init.service

/**
 * Sets up the app's services once the inflater is ready; optional (looked up with
 * loadFirstOrNull), so without a registered implementation nothing more is set up.
 */
interface AppServicesInitService {
    fun initServices()
}
