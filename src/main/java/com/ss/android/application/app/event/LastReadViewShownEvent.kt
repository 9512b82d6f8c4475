package com.ss.android.application.app.event

/**
 * EventBus event: the "last read here" row came into view. The launcher subscribes to it (onLastReadViewShown). It carries nothing.
 */
class LastReadViewShownEvent
