package com.ss.android.framework.retrofit.network

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetLibraryLoader
import com.bytedance.ttnet_wrapper.TTNetWrapper

/** Brings up the TTNet stack (its stand-in runs on OkHttp) once, on the first load(). */
object TtnetLibraryLoader : NetLibraryLoader {
    @Volatile
    private var loaded = false

    override fun isLoaded(): Boolean = loaded

    @Synchronized
    override fun load() {
        if (!loaded) {
            loaded = TTNetWrapper.INSTANCE.isInitialized()
        }
    }
}
