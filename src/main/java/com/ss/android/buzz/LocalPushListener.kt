/*
 * Callback that receives each LocalPushBean through its one method, onLocalPush.
 */
package com.ss.android.buzz

interface LocalPushListener {

    fun onLocalPush(bean: LocalPushBean)
}
