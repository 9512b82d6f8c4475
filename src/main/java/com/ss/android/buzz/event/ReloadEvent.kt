package com.ss.android.buzz.event

/** Posted on the EventBus when a page asks to be loaded again. */
class ReloadEvent
