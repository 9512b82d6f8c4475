package com.bytedance.i18n.claymore

import com.bytedance.i18n.locator.ServiceLocator

/**
 * The service loader under the name the UGC host uses: the same registrations as [ServiceLocator]
 * (`META-INF/services/<interface>`).
 */
object ClaymoreServiceLoader {
    /** The first registered implementation of [clazz]; throws when none is registered. */
    @JvmStatic
    fun <T> load(clazz: Class<T>): T = ServiceLocator.getService(clazz)

    /** The first registered implementation of [clazz], or null. */
    @JvmStatic
    fun <T> loadOrNull(clazz: Class<T>): T? = ServiceLocator.getServiceOrNull(clazz)
}
