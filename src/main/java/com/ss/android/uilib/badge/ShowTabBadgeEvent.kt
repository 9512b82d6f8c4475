package com.ss.android.uilib.badge

/**
 * EventBus event: a bottom tab should show its badge again. The launcher subscribes to it (onShowTabBadge). It carries nothing.
 */
class ShowTabBadgeEvent
