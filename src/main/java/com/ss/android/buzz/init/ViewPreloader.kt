/*
 * Inflates layouts ahead of time and keeps the views in a SparseArray of lists keyed by layout id.
 * Each id has its own lock in lockMap, so preloads for one id run one at a time while different
 * ids can inflate in parallel.
 */
package com.ss.android.buzz.init

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import com.bytedance.i18n.business.framework.init.service.ViewPreloadService
import com.ss.android.application.app.core.BaseApplication
import java.util.concurrent.ConcurrentHashMap

class ViewPreloader : ViewPreloadService {

  private val lockMap = ConcurrentHashMap<Int, Any>()
  private val viewPool = SparseArray<ArrayList<View>>()
  private val inflater = LayoutInflater.from(BaseApplication.getInstance())

  override fun preload(layoutId: Int) {
    // putIfAbsent returns a lock that another thread registered first, so all callers for an id
    // share one object.
    val lock = lockMap[layoutId] ?: Any().let {
      lockMap.putIfAbsent(layoutId, it) ?: it
    }
    synchronized(lock) {
      try {
        // Inflated with no parent, so no root layout params are applied.
        val view = inflater.inflate(layoutId, null)
        val list = synchronized(viewPool) { viewPool[layoutId] } ?: ArrayList()
        list.forEachIndexed { i, v ->
          if (v == null) {
            list[i] = view
            return
          }
        }
        list.add(view)
        synchronized(viewPool) { viewPool.put(layoutId, list) }
      } catch (e: Exception) {
        // a layout that fails to inflate is skipped
      }
    }
  }
}
