/*
 * Creates a new default engine for the given context on each create call.
 */
package com.android.ss.luban

import android.content.Context

class DefaultLubanEngineFactory : LubanEngineFactory {
    override fun create(context: Context): LubanEngine {
        return LubanEngines.DefaultEngine(context)
    }
}
