package com.ss.android.application.bridge

/**
 * Marker interface for bridge implementations
 */
interface BridgeMarker
