package com.ss.android.application.article.notification.list.viewholder

import android.view.View
import com.ss.android.application.article.notification.list.LoadRetryListener

/**
 * The retry button's click listener: each click asks the list to load again.
 */
class RetryClickListener(private val listener: LoadRetryListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onRetry()
    }
}
