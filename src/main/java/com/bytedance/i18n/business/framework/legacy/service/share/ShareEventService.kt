package com.bytedance.i18n.business.framework.legacy.service.share

import com.ss.android.framework.setting.SettingStore
import java.util.concurrent.CopyOnWriteArrayList

/** Hears the share events of one key ([what] the event, [extra] its value). */
interface ShareEventListener {
    fun onEvent(what: Int, extra: Long)
}

/** The app's share events: listeners by key, and the count of shares the app keeps. */
interface ShareEventService {
    fun addListener(key: String, listener: ShareEventListener)

    fun getCount(): Int

    fun setCount(count: Int)
}

/** The registered ShareEventService; the count is kept in the "share_event" preferences. */
class ShareEventServiceImpl : SettingStore(), ShareEventService {
    private val count = ShareSdkSettings("share_count", 0)
    private val listeners = HashMap<String, CopyOnWriteArrayList<ShareEventListener>>()

    override fun getPrefName(): String = "share_event"

    @Synchronized
    override fun addListener(key: String, listener: ShareEventListener) {
        listeners.getOrPut(key) { CopyOnWriteArrayList() }.add(listener)
    }

    override fun getCount(): Int = count.value ?: 0

    override fun setCount(count: Int) {
        this.count.value = count
    }
}
