/*
 * Supplies dialog builders; it ignores the context and always returns a NoopDialogBuilder.
 */
package com.ss.android.buzz.live.ui

import android.content.Context

class DialogBuilderFactory: DialogBuilderCreator {
    override fun createDialogBuilder(context: Context): DialogBuilder {
        return NoopDialogBuilder()
    }

}
