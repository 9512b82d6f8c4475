package com.ss.android.buzz.event

/** The search result page switched to the result tab [tab] (posted on the app's EventBus). */
class SwitchTabEvent(val tab: String)
