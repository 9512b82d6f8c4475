/*
 * Default hook whose install does nothing and leaves the given Application untouched.
 */
package com.bytedance.i18n.android.audio.service.application.impl

import android.app.Application
import com.bytedance.i18n.android.audio.service.application.ApplicationHook

class DefaultApplicationHook : ApplicationHook {
    override fun install(application: Application) {
    }
}
