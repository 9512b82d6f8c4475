package com.ss.android.buzz.event

/** The search result page asks to show or hide the search input (posted on the app's EventBus). */
class SwitchInputVisibleEvent(val visible: Boolean)
