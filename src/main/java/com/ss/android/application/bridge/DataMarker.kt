package com.ss.android.application.bridge

/**
 * Data marker interface for bridge implementations
 */
interface DataMarker
