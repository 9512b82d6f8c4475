/*
 * Callback that HashTagViewBinder calls with the tapped row's SubscribeTopic.
 */
package com.ss.android.application.article.subscribe.header.babe.binder

import com.ss.android.application.subscribe.model.SubscribeTopic

interface ForumClickListener {
    fun onForumClick(forum: SubscribeTopic)
}
