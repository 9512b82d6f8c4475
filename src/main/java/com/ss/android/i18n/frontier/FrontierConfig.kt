/*
 * Implements FrontierConstants and keeps private sentinel and retry-limit values.
 */
package com.ss.android.i18n.frontier

class FrontierConfig : FrontierConstants {


    private val sentinel = -1

    private val retryLimit = 3


}
