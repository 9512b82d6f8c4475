/*
 * Declares a single refresh operation with no arguments or result.
 */
package com.ss.android.buzz.ug.settings.refresh

interface Refreshable {
    fun refresh()
}
