/*
 * Callbacks to prepare or cancel login and to query logged-in or pending state.
 */
package com.ss.android.application.social

interface SocialStateCallback {
  fun prepareLogin()
  fun cancelLogin()
  fun isLoggedIn(): Boolean
  fun isLoginPending(): Boolean
}
