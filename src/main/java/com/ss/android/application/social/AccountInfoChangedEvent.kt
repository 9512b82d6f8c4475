package com.ss.android.application.social

/** The signed-in user's profile changed: the same EventBus event as [ProfileChangeEvent]. */
typealias AccountInfoChangedEvent = ProfileChangeEvent
