/*
 * Contract for recording named events, flushing them, and deciding URL interception.
 */
package com.ss.android.application.bridge

/**
 * Event tracker interface
 */
interface EventTracker {
    fun track(eventName: String?, params: String?, from: String)
    fun flush()
    fun shouldIntercept(url: String): Boolean
}
