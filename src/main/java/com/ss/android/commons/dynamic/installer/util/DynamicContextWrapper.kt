package com.ss.android.commons.dynamic.installer.util

import android.content.Context
import android.content.ContextWrapper

/**
 * A context through which code of an installed dynamic feature finds its own resources and
 * classes. The features are part of this build's APK, so the application context serves them;
 * a context wrapped once is not wrapped again.
 */
class DynamicContextWrapper private constructor(base: Context) : ContextWrapper(base) {
    companion object {
        @JvmStatic
        fun wrap(context: Context): Context =
            if (context is DynamicContextWrapper) context else DynamicContextWrapper(context.applicationContext ?: context)
    }
}
