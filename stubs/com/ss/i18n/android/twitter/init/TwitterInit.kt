// Stand-in for the company's Twitter SDK wrapper (com.ss.i18n.android.twitter): init keeps the context and the
// two app log paths that the Twitter kit would report through; no Twitter kit is started.
package com.ss.i18n.android.twitter.init

import android.content.Context

object TwitterInit {

    @Volatile
    var context: Context? = null
        private set

    @Volatile
    var logPaths: List<String> = emptyList()
        private set

    @JvmStatic
    fun init(context: Context?, logPath: String?, secondaryLogPath: String?) {
        this.context = context?.applicationContext ?: context
        logPaths = listOfNotNull(logPath, secondaryLogPath)
    }
}
