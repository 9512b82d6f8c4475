package com.ss.android.utils.app

import android.content.Context
import android.content.Intent

/** An intent that starts activity class [target] of this app; null without a target. */
fun getLaunchIntent(context: Context, target: String?): Intent? {
    if (target.isNullOrEmpty()) return null
    return Intent().setClassName(context, target)
}
