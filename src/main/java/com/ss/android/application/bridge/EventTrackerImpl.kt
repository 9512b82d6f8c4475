/*
 * EventTracker that discards every event, does nothing on flush, and never intercepts URLs,
 * because shouldIntercept always returns false.
 */
package com.ss.android.application.bridge

class EventTrackerImpl : EventTracker {
    override fun track(eventName: String?, params: String?, from: String) {
        // No-op implementation
    }
    
    override fun flush() {
        // No-op implementation
    }
    
    override fun shouldIntercept(url: String): Boolean {
        return false
    }
}
