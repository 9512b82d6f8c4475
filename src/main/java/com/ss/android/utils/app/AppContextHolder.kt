package com.ss.android.utils.app

import android.app.Application
import android.content.Context
import com.ss.android.framework.AppHolder

/** Holds the Application for code that has no Context of its own; set once at start. */
object AppContextHolder {
    @Volatile
    private var app: Application? = null

    @JvmStatic
    fun init(application: Application) {
        app = application
        if (AppHolder.appContext == null) {
            AppHolder.appContext = application
        }
    }

    /** The Application given to init, else the one AppHolder holds. */
    @JvmStatic
    fun getContext(): Context? = app ?: AppHolder.appContext

    @JvmStatic
    fun getApplication(): Application? = app
}
