/*
 * Builds a Twitter-style card body with a collapsible title and one large image with rounded
 * corners. The layout is inflated and its views looked up in init, so bind works right after
 * construction. bind fills the title through OpinionServiceLocator and loads the article's image
 * URL with a thumbnail placeholder. A null item or article leaves the views as they were,
 * including content from an earlier bind.
 */
package com.ss.android.application.article.feed.view.twitter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.holder.FeedImageDefaults
import com.ss.android.application.article.feed.util.ArticleImageUtils
import com.ss.android.application.article.feed.view.CornerRadiusProvider
import com.ss.android.application.article.view.feed.OpinionAutoCollapseTextView
import com.ss.android.article.master.id.R
import com.ss.android.framework.image.ImageBinder
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.uilib.base.SSImageView

class TwitterBodyLargeView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : AbsTwitterBodyView(context, attrs, defStyleAttr) {

  private lateinit var mTwitterTitle: OpinionAutoCollapseTextView
  private lateinit var mTwitterLargeImage: SSImageView

  // The lateinit fields are assigned here, so reading them before initViews runs would throw
  // UninitializedPropertyAccessException.
  init {
    initViews()
  }

  private fun initViews() {
    View.inflate(context, R.layout.twitter_body_large_image_view, this)
    mTwitterTitle = findViewById(R.id.twitter_title)
    mTwitterLargeImage = findViewById(R.id.twitter_body_large_image)
  }

  fun bind(item: ArticleItem?) {
    item?.article?.also {
      OpinionServiceLocator.bindTitle(mTwitterTitle, it, false, true)
      // Passes 6 dp directly rather than CornerRadiusProvider.getRadius(), so changing the
      // provider's radius does not affect this image.
      ImageBinder.bind(mTwitterLargeImage.placeholder(FeedImageDefaults.thumbnail).request(ImageRequest().transformation(CornerRadiusProvider.getRadii(
          6, context))), ArticleImageUtils.getImageUrl(it))
    }
  }
}
