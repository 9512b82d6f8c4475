package com.ss.android.framework.image

/**
 * Sets up an options object before its owner uses it. Implementations are registered with
 * ServiceLocator under this interface; each is handed the object it configures.
 */
interface ObjectConfigurator<T> {
    fun configure(thisObj: T)
}
