package com.ss.android.application.article.share.icon

import android.widget.ImageView
import com.ss.android.detailaction.DetailActionContext
import com.ss.android.uilib.utils.UiUtils

/** Draws a share action's icon as its channel's badge, [padding] dp inside the view. */
class ShareIconServiceImpl : ShareIconService {
    override fun bindIcon(view: ImageView, action: DetailActionContext, padding: Int) {
        val px = UiUtils.dpToPx(view.context, padding).toInt()
        view.setPadding(px, px, px, px)
        view.setImageDrawable(ShareIconProvider.getIconDrawable(action.getActionType()))
    }
}
