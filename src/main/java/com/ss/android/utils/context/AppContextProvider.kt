package com.ss.android.utils.context

import android.content.Context
import com.ss.android.framework.AppHolder

/** The service that hands out the application context. */
interface AppContextProvider {
    fun getContext(): Context
}

/** The registered AppContextProvider: the Application that AppHolder keeps. */
class AppHolderContextProvider : AppContextProvider {
    override fun getContext(): Context =
        AppHolder.appContext ?: throw IllegalStateException("no application context yet")
}
