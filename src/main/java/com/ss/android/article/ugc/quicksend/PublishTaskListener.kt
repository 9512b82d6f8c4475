/*
 * Hooks the publish queue's start to the listener's onStart callback.
 */
package com.ss.android.article.ugc.quicksend

import com.ss.android.article.ugc.upload.PublishListener

class PublishTaskListener : PublishListener {
    override fun onStart() {
        PublishSchedulerHolder.start()
    }
}
