/*
 * Wraps one callback name, kept as a private constructor property.
 */
package com.ss.android.buzz.ug.callback

class JsCallback(private val callbackName : String) {

}
