package com.ss.android.application.controller

import android.content.Context

/** The app's core controller, set up once at launch through [AppControllerHolder]. */
interface AppController {
    fun init(context: Context)
}
