/*
 * Implements Refreshable with a refresh call that returns without side effects.
 */
package com.ss.android.buzz.ug.settings.refresh

class RefreshableImpl : Refreshable {
    override fun refresh() {
        // do nothing
    }
}
