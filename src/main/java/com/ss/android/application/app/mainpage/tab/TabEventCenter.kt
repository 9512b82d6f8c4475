package com.ss.android.application.app.mainpage.tab

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * The main page's tab events, one channel a key (0: the bottom tab changed). Each channel is a
 * LiveData, so an observer hears the events only while its owner is started, and hears the latest
 * one when it starts.
 */
class TabEventCenter private constructor() {
    private val channels = HashMap<Int, MutableLiveData<Any?>>()

    @Synchronized
    private fun channel(key: Int): MutableLiveData<Any?> = channels.getOrPut(key) { MutableLiveData() }

    /** Observes channel [key] for as long as [owner] lives. */
    fun observe(key: Int, owner: LifecycleOwner, observer: Observer<Any?>) {
        channel(key).observe(owner, observer)
    }

    /** Posts [event] on channel [key]; delivered on the main thread. */
    fun post(key: Int, event: Any?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            channel(key).value = event
        } else {
            channel(key).postValue(event)
        }
    }

    companion object {
        /** The channel of the bottom tab changes (TabEvents.TabChanged). */
        const val KEY_TAB_CHANGED = 0

        private val instance = TabEventCenter()

        @JvmStatic
        fun getInstance(): TabEventCenter = instance
    }
}
