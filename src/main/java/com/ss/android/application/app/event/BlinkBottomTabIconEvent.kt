package com.ss.android.application.app.event

/**
 * EventBus event: a bottom tab icon should blink. The launcher subscribes to it (onBlinkBottomTabIcon). It carries nothing.
 */
class BlinkBottomTabIconEvent
