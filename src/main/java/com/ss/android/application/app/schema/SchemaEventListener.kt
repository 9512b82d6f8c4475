package com.ss.android.application.app.schema

/**
 * Told of the events that a page's JavaScript sends through its [JsBridge] ("FollowDidUpdate", ...):
 * whether the action succeeded, its parameters, and the event's name.
 */
interface SchemaEventListener {
    fun onEvent(success: Boolean, params: Map<String, String>?, event: String?)
}
