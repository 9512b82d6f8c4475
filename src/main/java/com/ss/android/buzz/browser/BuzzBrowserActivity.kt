package com.ss.android.buzz.browser

import com.ss.android.application.app.browser.BrowserActivity

/** The buzz pages' browser (events, sign-in pages): a browser page that can load its page again. */
open class BuzzBrowserActivity : BrowserActivity() {
    /** Reloads the page, for example once the user signed in. */
    fun refreshPage() {
        webView?.reload()
    }
}
