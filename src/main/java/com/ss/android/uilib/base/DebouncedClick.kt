package com.ss.android.uilib.base

import android.view.View

/** Sets [action] as the click listener, dropping repeat taps within [ViewClickBinder.DEFAULT_INTERVAL]. */
fun View.debouncedClick(action: (View) -> Unit) = ViewClickBinder.setOnDebounceClickListener(this, action)
