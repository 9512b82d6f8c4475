package com.bytedance.i18n.business.framework.init.service

/**
 * A step of the deferred start that sets up what several modules share (the registered InitServices run after
 * the first screen, off the main thread, through DeferredTaskInitializer).
 */
interface InitService {
    fun initialize()
}
