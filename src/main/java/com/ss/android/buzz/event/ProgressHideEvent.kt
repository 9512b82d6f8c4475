package com.ss.android.buzz.event

/** Posted on the EventBus when a page asks to hide its loading spinner. */
class ProgressHideEvent
