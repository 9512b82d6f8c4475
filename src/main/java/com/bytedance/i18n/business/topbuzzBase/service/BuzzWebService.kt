package com.bytedance.i18n.business.topbuzzBase.service

import android.app.Activity

/** The browser pages' helpers. */
interface BuzzWebService {
    fun getWebHelper(): WebHelper

    /** Clears the browser history of a page once its first page has finished or failed. */
    interface WebHelper {
        fun canApply(activity: Activity?): Boolean

        fun apply(activity: Activity?)
    }
}
