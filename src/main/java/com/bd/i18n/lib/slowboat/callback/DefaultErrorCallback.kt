/*
 * Error callback whose onError ignores the message and does nothing.
 */
package com.bd.i18n.lib.slowboat.callback

class DefaultErrorCallback : ErrorCallback {
  override fun onError(errorString: String) {
  }
}
