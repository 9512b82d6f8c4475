package com.ss.android.buzz.event

/** Posted on the EventBus when a page's invite was sent. */
class InviteEvent
