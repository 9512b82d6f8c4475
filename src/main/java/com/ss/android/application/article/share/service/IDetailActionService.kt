package com.ss.android.application.article.share.service

import android.widget.ImageView
import com.ss.android.detailaction.DetailActionContext

/** Binds the icon of an action that has no local icon resource (its icon is a URL or a channel). */
interface IDetailActionService {
    fun bindIcon(imageView: ImageView?, action: DetailActionContext, paddingDp: Int, placeholderRes: Int)
}
