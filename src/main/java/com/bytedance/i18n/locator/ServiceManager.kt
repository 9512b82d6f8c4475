package com.bytedance.i18n.locator

/**
 * The older name of [ServiceLocator], which holds the lookup.
 */
object ServiceManager {
    @JvmStatic
    fun <T> getService(clazz: Class<T>): T = ServiceLocator.getService(clazz)

    @JvmStatic
    fun <T> findService(clazz: Class<T>): T? = ServiceLocator.findService(clazz)
}
