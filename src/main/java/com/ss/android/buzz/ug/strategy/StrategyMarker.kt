/*
 * Declares a strategy-marking type with no members.
 */
package com.ss.android.buzz.ug.strategy

interface StrategyMarker
