package com.ss.android.i18n.bridge_base.module

import android.app.Activity

/** Tracks an event that a web page sent through app.trackEvents, its params as a JSON text. */
interface TrackEventDelegate {
    fun trackEvent(activity: Activity, eventName: String, properties: String, maxProperties: Int)
}
