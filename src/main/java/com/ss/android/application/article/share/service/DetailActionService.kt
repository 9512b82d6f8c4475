package com.ss.android.application.article.share.service

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ss.android.application.article.share.icon.ShareIconProvider
import com.ss.android.detailaction.DetailActionContext
import com.ss.android.uilib.utils.ViewUtils

/**
 * Pads the icon by [paddingDp] and shows the action's icon URL through Glide, or, with no URL, the
 * channel badge of its share info (else of its type); [placeholderRes] shows while the URL loads.
 */
class DetailActionService : IDetailActionService {
    override fun bindIcon(imageView: ImageView?, action: DetailActionContext, paddingDp: Int, placeholderRes: Int) {
        imageView ?: return
        // The padding leaves the icon at least half its view (a small view would show nothing).
        val padding = ViewUtils.dip2px(imageView.context, paddingDp).toInt()
            .let { px -> imageView.layoutParams?.width?.takeIf { it > 0 }?.let { px.coerceAtMost(it / 4) } ?: px }
        imageView.setPadding(padding, padding, padding, padding)
        val url = action.getIconUrl()
        if (url.isNullOrEmpty()) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageDrawable(ShareIconProvider.getIconDrawable(action.getShareInfo()?.getChannel() ?: action.getType()))
            return
        }
        val request = Glide.with(imageView).load(url)
        (if (placeholderRes != 0) request.placeholder(placeholderRes) else request).into(imageView)
    }
}
