package com.ss.android.i18n.bridge_js.event

/** Posted on the EventBus when a web page tells the app (view.domReady) that its DOM is ready. */
class DomReadyEvent(val ready: Boolean)
