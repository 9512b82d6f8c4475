/*
 * Maps true to 1 and false to 0, for fields typed as Int.
 */
package com.ss.android.application.communitystatus

internal fun Boolean.toInt(): Int = when(this) {
    true -> 1
    else -> 0
}
