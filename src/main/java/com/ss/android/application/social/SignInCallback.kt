package com.ss.android.application.social

/** Told, when the sign-in page closes, whether somebody is signed in. */
interface SignInCallback {
    fun onResult(signedIn: Boolean)
}
