package com.ss.android.i18n.bridge_base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bytedance.sdk.bridge.js.JsBridgeRegistrar

/** Registers bridge modules for the whole run of the app (the pages' own modules go with their lifecycle). */
class BridgeRegistry {
    fun register(module: Any) {
        JsBridgeRegistrar.register(module, AppScope.lifecycle)
    }

    private object AppScope : LifecycleOwner {
        private val registry = LifecycleRegistry(this)

        override fun getLifecycle(): Lifecycle = registry
    }
}
