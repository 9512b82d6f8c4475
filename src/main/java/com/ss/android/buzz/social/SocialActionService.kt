package com.ss.android.buzz.social

import android.content.Context
import com.ss.android.application.social.LoginDialog
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Makes the sign-in dialog. Each call starts a new [Builder]; callers use two sets of setter names
 * (context/eventParams/loginFrom/loginType and setContext/setEventParams/setAction/setStyle), which
 * set the same things.
 */
interface SocialActionService {
    fun context(context: Context): Builder

    fun setContext(context: Context): Builder

    abstract class Builder(protected var context: Context) {
        protected var eventParams: EventParamHelper? = null
        protected var loginFrom: String? = null
        protected var cancelable: Boolean = true
        protected var loginType: Int = 0
        protected var hint: CharSequence? = null

        fun context(context: Context): Builder = apply { this.context = context }

        fun setContext(context: Context): Builder = context(context)

        fun eventParams(eventParams: EventParamHelper?): Builder = apply { this.eventParams = eventParams }

        fun setEventParams(eventParams: EventParamHelper?): Builder = eventParams(eventParams)

        /** Where the sign-in was started from (the action that needs it). */
        fun loginFrom(loginFrom: String?): Builder = apply { this.loginFrom = loginFrom }

        fun setAction(action: String?): Builder = loginFrom(action)

        fun cancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        /** The style of the sign-in screen. */
        fun loginType(loginType: Int): Builder = apply { this.loginType = loginType }

        fun setStyle(style: Int): Builder = loginType(style)

        /** The line that tells the user why to sign in. */
        fun setHint(hint: CharSequence?): Builder = apply { this.hint = hint }

        abstract fun build(): LoginDialog
    }
}
