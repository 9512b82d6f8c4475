/*
 * Implements CompletionListener with an onComplete that does nothing.
 */
package com.ss.android.application.app.schema.noop

import com.ss.android.application.app.schema.service.CompletionListener

class NoopCompletionListener : CompletionListener {
    override fun onComplete() {
    }
}
