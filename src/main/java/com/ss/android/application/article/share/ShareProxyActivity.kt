package com.ss.android.application.article.share

import android.app.Activity
import android.os.Bundle

/**
 * Brought up when the user comes back from a share: it ends at once with RESULT_OK, so that the
 * sharing activity gets the share's request code back and checks whether the share went out.
 */
class ShareProxyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(Activity.RESULT_OK)
        finish()
    }
}
