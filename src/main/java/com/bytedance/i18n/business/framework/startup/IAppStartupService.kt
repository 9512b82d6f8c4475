package com.bytedance.i18n.business.framework.startup

import android.content.Context

/**
 * The app's start-up: init keeps the context, start runs the start-up tasks once, isStarted tells
 * whether they ran.
 */
interface IAppStartupService {
    fun init(context: Context)

    fun start()

    fun isStarted(): Boolean
}
