package com.ss.android.buzz.inflater

import android.app.Application
import com.ss.android.buzz.core.ViewFactory
import java.util.concurrent.ConcurrentHashMap

/** The view factories that the buzz module inflates its views with, by the class that each makes. */
class InflaterRegistry {
    private val factories = ConcurrentHashMap<Class<out ViewFactory>, ViewFactory>()
    var context: Application? = null
        private set

    fun init(context: Application) {
        this.context = context
    }

    fun registerInflater(name: Class<out ViewFactory>, inflate: ViewFactory) {
        factories[name] = inflate
    }

    fun getInflater(name: Class<out ViewFactory>): ViewFactory? = factories[name]
}
