package com.ss.android.uilib.base

import android.view.View

/** Sets [action] as the view's click action, dropping repeat taps within the default interval. */
fun View.click(action: (View) -> Unit) = ViewClickBinder.bind(this, action)

/** The same as [click]. */
fun View.bindClickListener(action: (View) -> Unit) = click(action)

/** Sets [action] as the view's click action, dropping repeat taps within [interval] ms. */
fun View.bindIntervalClickListener(interval: Long, action: (View) -> Unit) =
    ViewClickBinder.setOnDebounceClickListener(this, interval, action)
