package com.ss.android.application.app.schema

/** What a page's schema bridge tells of the page's events: to the listener set here. */
interface SchemaBridgeCallback {
    fun setEventListener(listener: SchemaEventListener)
}
