package com.ss.android.commons.dynamic.installer.config

import java.util.concurrent.ConcurrentHashMap

/** The installer's settings: the features and the modules each is made of. */
class DynamicConfig private constructor() : DynamicConfigScope {
    /** [dependencies] is null for a feature that is a module of its own. */
    class FeatureConfig(val name: String, val dependencies: List<FeatureModule>?)

    private val features = ConcurrentHashMap<String, FeatureConfig>()

    override fun feature(name: String, dependencies: List<String>) {
        features[name] = FeatureConfig(name, dependencies.map { FeatureModule(it) })
    }

    fun getFeatureConfig(name: String): FeatureConfig = features[name] ?: FeatureConfig(name, null)

    companion object {
        private val instance = DynamicConfig()

        @JvmStatic
        fun getInstance(): DynamicConfig = instance
    }
}
