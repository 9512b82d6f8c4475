/*
 * Reacts only to activity attachment, where it asks the ad business helper to try sending its GAID
 * switch event. Every user, locale, login and logout callback is left empty, and the context
 * reports normal priority.
 */
package com.ss.android.application.article.buzzad.context

import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.article.buzzad.BuzzAdBusinessHelper
import com.ss.android.utils.context.IUserContext

class AdUserContext : IUserContext {
    override fun onUserInfoChanged(value: String?) {

    }

    override fun onUserExtraChanged(value: String?) {
    }

    override fun onLocaleChanged(locale: String) {
    }

    override fun onLogout() {
    }

    override fun onActivityAttached(activity: AppCompatActivity?) {
        // This runs on every attach, even with a null activity, since the argument is never read.
        BuzzAdBusinessHelper.instance.trySendGaidSwitchEvent()
    }

    override fun onLogin() {
    }

    override fun onUserIdChanged(value: Long) {
    }

    override fun getPriority(): IUserContext.Priority {
        return IUserContext.Priority.NORMAL
    }

}
