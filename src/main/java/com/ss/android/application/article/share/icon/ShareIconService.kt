package com.ss.android.application.article.share.icon

import android.widget.ImageView
import com.ss.android.detailaction.DetailActionContext

/** Draws the icon of a share action that has no icon resource of its own. */
interface ShareIconService {
    fun bindIcon(view: ImageView, action: DetailActionContext, padding: Int)
}
