/*
 * Empty class whose only role is to carry the StrategyMarker type.
 */
package com.ss.android.buzz.ug

import com.ss.android.buzz.ug.strategy.StrategyMarker

class UgConfigListener : StrategyMarker
