// Stand-in for the company's Facebook SDK wrapper (com.ss.i18n.android.facebook): init keeps the app id that
// the Facebook SDK would be started with; no Facebook SDK is started.
package com.ss.i18n.android.facebook.init

object FacebookInit {

    @Volatile
    var appId: String? = null
        private set

    @JvmStatic
    fun init(appId: String?) {
        this.appId = appId
    }
}
