package com.ss.android.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.i18n.business.notification.service.NotificationPageFragment
import com.ss.android.article.master.id.R

/**
 * The notification tab's page. The app keeps no notification feed here (its list and loader are
 * not in the build), so the page shows the empty state; each refresh counts and re-shows it.
 */
class NotificationPageFragmentImpl : NotificationPageFragment() {
    /** How many refreshes the page had, and the reason of the last one (-1 before any). */
    var refreshCount = 0
        private set
    var lastRefreshReason = -1
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.notification_page_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showEmpty()
    }

    override fun refresh(reason: Int) {
        refreshCount++
        lastRefreshReason = reason
        showEmpty()
    }

    private fun showEmpty() {
        view?.findViewById<TextView>(R.id.notification_empty_text)?.setText(R.string.notification_empty)
    }
}
