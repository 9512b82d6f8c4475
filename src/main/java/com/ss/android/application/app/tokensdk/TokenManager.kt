package com.ss.android.application.app.tokensdk

/** The sign-in token headers ("X-Tt-Token", ...) that go with requests to a URL. */
interface TokenManager {
    fun getToken(url: String?): Map<String, String>
}
