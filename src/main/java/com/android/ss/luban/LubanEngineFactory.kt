package com.android.ss.luban

import android.content.Context

/**
 * Makes the image compression engine for a context.
 */
interface LubanEngineFactory {
    fun create(context: Context): LubanEngine
}
