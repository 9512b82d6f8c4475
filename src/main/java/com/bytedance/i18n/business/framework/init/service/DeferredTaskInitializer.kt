package com.bytedance.i18n.business.framework.init.service

/**
 * Runs the start's deferred work: the services that wait to be started. Found through
 * ServiceLocator.
 */
interface DeferredTaskInitializer {
    fun run()
}
