/*
 * Contract for a component that installs itself into the running Application.
 */
package com.bytedance.i18n.android.audio.service.application

import android.app.Application

interface ApplicationHook {
    fun install(application: Application)
}
