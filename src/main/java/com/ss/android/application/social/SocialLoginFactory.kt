package com.ss.android.application.social

import android.app.Activity
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * Makes the sign-in flow of one social account channel (what a SocialLoginProvider gives): the
 * provider sets the host activity and what the sign-in is for, then asks for the dialog.
 */
abstract class SocialLoginFactory {
    /** The activity the sign-in shows in. */
    var activity: Activity? = null

    /** The event params of the sign-in. */
    var eventParamHelper: EventParamHelper? = null

    /** Where the sign-in was started from. */
    var loginFrom: String? = null

    /** The tag of the page that started the sign-in. */
    var sourceTag: String? = null

    /** The higher, the sooner this factory's dialog is chosen. */
    open fun getPriority(): Int = 0

    abstract fun createDialog(): LoginDialog

    fun hostActivity(): Activity = activity ?: throw IllegalStateException("The sign-in needs a host activity")

    fun statParams(): EventParamHelper = eventParamHelper ?: EventParamHelper(javaClass.name)
}
