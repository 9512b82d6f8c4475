package com.ss.android.application.article.share

import com.ss.android.application.article.share.base.ShareActionManager
import com.ss.android.detailaction.DetailActionContext

/** Makes the panel action of an action id (a share channel or an action on the article). */
object DetailActionItemFactory {
    @JvmStatic
    fun getAction(type: Int): DetailActionContext = ShareActionManager.getInstance().createAction(type)
}
