package com.ss.android.application.ugc.guide

/**
 * EventBus event: the UGC guide bubble should be hidden (MainPageHelper.onHideUgcBubbleEvent). It carries nothing.
 */
class HideUgcBubbleEvent
