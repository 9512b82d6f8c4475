package com.ss.android.application.ugc

/** Posted on the EventBus when a post was published. */
class UgcPostEvent
