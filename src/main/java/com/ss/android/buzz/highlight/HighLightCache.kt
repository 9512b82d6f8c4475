/*
 * Builds a cache named OMHighLight from the application context as soon as an instance is
 * constructed. It then loads that cache on a background thread and empties it through clear.
 */
package com.ss.android.buzz.highlight

import android.content.Context
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.i18n.cache.CacheConfig
import com.ss.android.i18n.cache.base.BaseCache
import com.ss.android.network.threadpool.ThreadPoolExecutors
import com.ss.android.utils.context.AppContextProvider

class HighLightCache : HighLightStore {
  private var cache: BaseCache? = null
  private var get = false

  private val mCountCache: MutableMap<String, Int> = mutableMapOf()
  private val mExtraCache: MutableMap<String, Any> = mutableMapOf()


  init {
    val context =
      ServiceLocator.getService(AppContextProvider::class.java).getContext()
    init(context)
  }

  fun init(context: Context) {
    // The get flag makes repeat calls return early, so each instance builds and loads its cache
    // only once.
    if (get) {
      return
    }
    cache = CacheConfig.Builder().setup(context.applicationContext, "OMHighLight")
      .build()
    ThreadPoolExecutors.BACKGROUND.execute {
      try {
        cache?.load()
      } catch (e: java.lang.Exception) {
        return@execute
      }
    }
    get = true
  }

  override fun clear() {
    cache?.clear()
  }

  companion object
}
