package com.ss.android.application.article.share.provider

import com.ss.android.detailaction.DetailActionContext

/**
 * The actions that the share panel offers, and the place where a finished share is handed in so
 * that the panel can offer an action for it.
 */
interface ShareActionSource {
    fun getShareAction(position: Int): DetailActionContext?

    fun submitShare(media_id: String?, group_id: String?, channel: String?)

    fun getShareActions(): List<DetailActionContext>
}
