package com.bd.i18n.lib.slowboat.callback

/**
 * Told of an upload error, as a message.
 */
interface ErrorCallback {
    fun onError(errorString: String)
}
