/*
 * Declares a callback that receives a boolean outcome together with a message.
 */
package com.ss.android.buzz.util

interface ResultCallback {
    fun onResult(result: Boolean, message: String)
}
