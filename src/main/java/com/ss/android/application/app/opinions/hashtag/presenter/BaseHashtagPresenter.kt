package com.ss.android.application.app.opinions.hashtag.presenter

import com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.social.ShareLauncher
import com.ss.android.framework.statistic.params.EventParamHelper

/**
 * The hashtag page's presenter: loads the hashtag into the page and shares it. Subclasses load.
 */
abstract class BaseHashtagPresenter(
    private val activity: HashtagDetailActivity,
    protected val eventParamHelper: EventParamHelper
) {
    fun getView(): HashtagDetailActivity = activity

    abstract fun loadHashtagInfo(forumId: Long)

    /** Shares the hashtag's name and link with the system's share sheet; nothing without a link. */
    fun share(hashtag: HashtagDetail?) {
        val url = hashtag?.shareUrl
        if (url.isNullOrEmpty()) return
        val text = hashtag.getHashtagName()?.let { "$it $url" } ?: url
        ShareLauncher.launch(activity, text, "topic_detail")
    }

    fun destroy() = onDestroy()

    protected open fun onDestroy() {
    }
}
