package com.ss.android.commons.dynamic.installer.core

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat

/** Makes the installed features' code and resources visible to the app's context, once. */
class ContextInitializer private constructor() {
    @Volatile
    private var initialized = false

    fun init(context: Context) {
        if (!initialized) {
            initialized = SplitCompat.install(context)
        }
    }

    companion object {
        @JvmStatic
        val instance = ContextInitializer()
    }
}
