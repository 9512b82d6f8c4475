package com.bytedance.i18n.business.framework.push.service

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.pushmanager.client.PushClient

/** The app's launch time and its "app active" report, for push and analytics. */
interface AppActiveService {
    fun markAppLaunchTime(time: Long)
    fun sendAppActiveEvent(context: Context?, source: String?)
}

class AppActiveServiceImpl : AppActiveService {
    override fun markAppLaunchTime(time: Long) {
        PushServicePrefs.appLaunchTime.setValue(time)
    }

    /** Tracks the "app_active" event with its source and tells the push SDK. */
    override fun sendAppActiveEvent(context: Context?, source: String?) {
        EventTracker.track(context, AppActiveEvent(source ?: "", PushServicePrefs.appLaunchTime.value ?: 0L))
        PushClient.inst().onAppActive(context, System.currentTimeMillis())
    }

    class AppActiveEvent(
        @SerializedName("source") private val source: String,
        @SerializedName("launch_time") private val launchTime: Long
    ) : StatEvent() {
        override fun getTagName(): String = "app_active"
    }
}
