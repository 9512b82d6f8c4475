package com.bytedance.i18n.business.framework.legacy.service.setup

/** Early app setup run by the launch chain. Found through ServiceLocator. */
interface SetupService {
    fun init()
}
