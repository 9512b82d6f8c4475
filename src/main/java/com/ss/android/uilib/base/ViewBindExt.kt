package com.ss.android.uilib.base

import android.view.View

/**
 * Sets a click action that drops repeat taps within [ViewClickBinder.DEFAULT_INTERVAL] ms.
 */
fun View.bind(action: (View) -> Unit) = ViewClickBinder.bind(this, action)
