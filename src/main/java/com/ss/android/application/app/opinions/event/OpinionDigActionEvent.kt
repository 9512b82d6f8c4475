package com.ss.android.application.app.opinions.event

/**
 * EventBus event: an opinion was dug or undug (the feed's onOpinionDigActionEventBus). It carries nothing.
 */
class OpinionDigActionEvent
