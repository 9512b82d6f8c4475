package com.bytedance.i18n.service

import com.bytedance.i18n.locator.ServiceLocator

/** The registered implementation of [clazz]; ServiceLocator's lookup under the names its callers import. */
fun <T> getService(clazz: Class<T>): T = ServiceLocator.getService(clazz)

/** As [getService], but null when nothing is registered. */
fun <T> findService(clazz: Class<T>): T? = ServiceLocator.findService(clazz)
