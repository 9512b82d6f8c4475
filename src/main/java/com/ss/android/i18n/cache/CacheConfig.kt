/*
 * Makes a BaseCache from the context and name set on a builder. The config object only carries
 * those two values over to the cache.
 */
package com.ss.android.i18n.cache

import android.content.Context
import com.ss.android.i18n.cache.base.BaseCache

/** How a [BaseCache] is made: the context and the cache's name. */
class CacheConfig private constructor(val context: Context, val name: String) {
    class Builder {
        private var context: Context? = null
        private var name: String = ""

        fun setup(context: Context, name: String): Builder {
            this.context = context
            this.name = name
            return this
        }

        fun build(): BaseCache {
            // requireNotNull throws IllegalArgumentException if setup was never called, so no
            // cache is made without a context.
            val config = CacheConfig(requireNotNull(context) { "setup() first" }, name)
            return BaseCache(config.context, config.name)
        }
    }
}
