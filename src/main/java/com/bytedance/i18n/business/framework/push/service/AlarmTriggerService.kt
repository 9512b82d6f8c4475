package com.bytedance.i18n.business.framework.push.service

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.pushmanager.client.PushClient

/** Reports when the push SDK's alarm last fired. */
interface AlarmTriggerService {
    fun uploadAlarmTriggerTime(context: Context?)
}

/** Tracks the alarm time once: a time already reported, or none (0), sends nothing. */
class AlarmTriggerServiceImpl : AlarmTriggerService {
    override fun uploadAlarmTriggerTime(context: Context?) {
        val time = PushClient.inst().lastAlarmTriggerTime
        if (time <= 0L || time == PushServicePrefs.lastAlarmReported.value) return
        EventTracker.track(context, AlarmTriggerEvent(time))
        PushServicePrefs.lastAlarmReported.setValue(time)
    }

    class AlarmTriggerEvent(@SerializedName("trigger_time") private val triggerTime: Long) : StatEvent() {
        override fun getTagName(): String = "push_alarm_trigger"
    }
}
