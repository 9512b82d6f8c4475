/*
 * SubscribeManager that keeps no state: every mutating or loading call does nothing, and every
 * query reports an empty, unloaded, idle manager. Because nothing is stored, calls may come in any
 * order, and a later query never reflects an earlier add, remove or subscribe. The loading methods
 * never invoke the supplied SubscribeCallback, so callers must not wait on it.
 */
package com.ss.android.application.subscribe


import com.ss.android.application.subscribe.SubscribeManager.SubscribeCallback
import com.ss.android.application.article.subscribe.SubscribeData
import com.ss.android.application.subscribe.model.SubscribeTopic

/**
 * Empty subscribe manager implementation
 */
class EmptySubscribeManager : SubscribeManager {
    
    /**
     * Listeners are not stored, so none is ever notified.
     */
    override fun addListener(listener: SubscribeListener?) {
        // No-op implementation
    }
    
    override fun removeListener(listener: SubscribeListener?) {
        // No-op implementation
    }
    
    /**
     * The callback is dropped without being called; the same holds for loadEntities and
     * loadItemsWithFlag.
     */
    override fun loadItems(enableLoadMore: Boolean, parameter: SubscribeTopic?, callback: SubscribeManager.SubscribeCallback?) {
        // No-op implementation
    }
    
    override fun loadEntities(refreshCache: Boolean, parameter: SubscribeItem?, callback: SubscribeManager.SubscribeCallback?) {
        // No-op implementation
    }
    
    override fun loadItemsWithFlag(xx: Boolean, topic: SubscribeTopic?, callback: SubscribeManager.SubscribeCallback?, enableLoadMore: Boolean?) {
        // No-op implementation
    }
    
    override fun unsubscribe(id: Long) {
        // No-op implementation
    }
    
    override fun onEntityRemoved(id: Long, success: Boolean, isSubscribed: Boolean) {
        // No-op implementation
    }
    
    override fun onSubscriptionChanged(id: Long, isSubscribed: Boolean) {
        // No-op implementation
    }
    
    override fun addEntity(entity: SubscribeItem?) {
        // No-op implementation
    }
    
    override fun removeEntity(id: Long, refreshCache: Boolean) {
        // No-op implementation
    }
    
    /**
     * A new empty map is returned on each call, so changes a caller makes to it are not kept.
     */
    override fun getEntityMap(): HashMap<Long, SubscribeItem> {
        return HashMap()
    }
    
    override fun isLoaded(): Boolean {
        return false
    }
    
    /**
     * False for every id, consistent with unsubscribe and addEntity storing nothing.
     */
    override fun isSubscribed(id: Long): Boolean {
        return false
    }
    
    override fun refresh(resetCursor: Boolean) {
        // No-op implementation
    }
    
    /**
     * Returns a new default SubscribeItem for any id instead of null, so callers cannot use the
     * result to detect an unknown id.
     */
    override fun getEntity(id: Long): SubscribeItem {
        return SubscribeItem()
    }
    
    override fun setEntityList(list: List<SubscribeData>?) {
        // No-op implementation
    }
    
    override fun getItemCount(): Int {
        return 0
    }
    
    override fun hasPendingChanges(): Boolean {
        return false
    }
    
    override fun clearPendingChanges() {
        // No-op implementation
    }
    
    override fun notifyListeners(jobId: Long, isDel: Boolean) {
        // No-op implementation
    }
    
    override fun notifyNameChanged(change: String?, name: Boolean) {
        // No-op implementation
    }
    
    override fun isRefreshing(): Boolean {
        return false
    }
    
    override fun getItemList(): List<Any> {
        return ArrayList()
    }
}
