/*
 * Interface with no abstract members, only an empty companion object.
 */
package com.ss.android.buzz.live

interface LiveHolder {

    companion object
}
