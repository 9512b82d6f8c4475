package com.ss.android.buzz.browser

import com.ss.android.application.app.browser.BrowserActivity
import com.ss.android.application.app.browser.BrowserFragment

/** The buzz pages' browser (events, sign-in pages): a browser page that can load its page again. */
open class BuzzBrowserActivity : BrowserActivity() {
    /** The buzz pages get the buzz browser page (its bridges, token and campaign parameters). */
    override fun createFragment(): BrowserFragment = BuzzBrowserFragment()

    /** Reloads the page, for example once the user signed in. */
    fun refreshPage() {
        webView?.reload()
    }
}
