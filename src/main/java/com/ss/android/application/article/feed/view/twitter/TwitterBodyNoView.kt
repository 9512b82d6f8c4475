/*
 * Builds a Twitter-style card body with no large image: a collapsible title and an optional repost
 * preview group. The group is filled from the article's first non-null URL preview, with source
 * icon, title and source name. It is made visible when such a preview exists and gone otherwise.
 * The icon is rounded only on the corners given as corner2 and corner3.
 */
package com.ss.android.application.article.feed.view.twitter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.holder.FeedImageDefaults
import com.ss.android.application.article.feed.view.CornerRadiusProvider
import com.ss.android.application.article.view.feed.OpinionAutoCollapseTextView
import com.ss.android.article.master.id.R
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils

class TwitterBodyNoView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : AbsTwitterBodyView(context, attrs, defStyleAttr) {

  private lateinit var mTwitterTitle: OpinionAutoCollapseTextView
  private lateinit var mTwitterRepostGroup: ConstraintLayout
  private lateinit var mTwitterRepostSourceIcon: SSImageView
  private lateinit var mTwitterRepostSourceName: SSTextView
  private lateinit var mTwitterRepostSourceTitle: SSTextView

  init {
    initViews()
  }

  private fun initViews() {
    View.inflate(context, R.layout.twitter_body_no_image_view, this)
    mTwitterRepostGroup = findViewById(R.id.twitter_body_no_image_repost_group)
    mTwitterRepostSourceIcon = findViewById(R.id.twitter_repost_source_icon)
    mTwitterRepostSourceName = findViewById(R.id.twitter_repost_source_name)
    mTwitterRepostSourceTitle = findViewById(R.id.twitter_repost_source_title)
    mTwitterTitle = findViewById(R.id.twitter_title)
  }

  fun bind(item: ArticleItem?) {
    // With a null item or article, the repost group keeps whatever visibility and text an earlier
    // bind left.
    item?.article?.also {
      OpinionServiceLocator.bindTitle(mTwitterTitle, it, false, true)
      // Null entries are skipped. A null list, or one holding only nulls, gives null and reaches
      // the GONE branch.
      val firstValidUrlPreview = it.mUrlPreviewModelList?.firstOrNull { it != null }
      firstValidUrlPreview?.also { preview ->
        ViewUtils.setVisibilityWithLayout(mTwitterRepostGroup, View.VISIBLE)
        // Only corner2 and corner3 are passed, each getRadius() (6) dp. The named arguments leave
        // corner1 and corner4 to their declared defaults.
        mTwitterRepostSourceIcon.placeholder(FeedImageDefaults.thumbnail).request(
            ImageRequest().transformation(CornerRadiusProvider.getRadiiPerCorner(corner2 = CornerRadiusProvider.getRadius(),
                corner3 = CornerRadiusProvider.getRadius(), context = context)))
            .load(preview.image.url)
        mTwitterRepostSourceTitle.text = preview.title
        mTwitterRepostSourceName.text = preview.sourceName
      }?: kotlin.run {
        ViewUtils.setVisibilityWithLayout(mTwitterRepostGroup, GONE)
      }
    }
  }
}
