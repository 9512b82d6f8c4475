/*
 * A process-wide singleton holding the current BuzzConfig, a BuzzDependency and an
 * InflaterRegistry. The config starts with both flags false and the dependency starts as
 * DefaultBuzzDependency until the setters replace them. init and registerInflater pass straight to
 * the registry.
 */
package com.ss.android.buzz.core

import android.app.Application
import com.ss.android.buzz.inflater.InflaterRegistry

object BuzzManager {
    private var config = BuzzConfig(false, false)
    private var dependency: BuzzDependency = DefaultBuzzDependency
    private val inflaterRegistry = InflaterRegistry()

    fun init(context: Application) {
        inflaterRegistry.init(context)
    }

    fun setConfig(config: BuzzConfig) {
        this.config = config
    }

    fun setDependency(dependency: BuzzDependency) {
        this.dependency = dependency
    }

    fun registerInflater(name: Class<out ViewFactory>, inflate: ViewFactory) {
        inflaterRegistry.registerInflater(name, inflate)
    }
}
