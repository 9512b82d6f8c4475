package com.bytedance.i18n.business.framework.legacy.service.network.netclient

/** Loads the TTNet network library once; [isLoaded] tells whether it is up. */
interface NetLibraryLoader {
    fun isLoaded(): Boolean

    fun load()
}
