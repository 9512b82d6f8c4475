/*
 * Empty BridgeMarker implementation; it adds no members or state.
 */
package com.ss.android.application.bridge

class DefaultBridge : BridgeMarker {}
