/*
 * Implements StrategyMarker; it has nothing to implement.
 */
package com.ss.android.buzz.ug.strategy

class StrategyMarkerImpl : StrategyMarker
