/*
 * A feed card for a video item with two layouts, chosen again on each bind. In large-image mode it
 * shows a cover with in-place video playback. Otherwise it shows an action-info strip plus an
 * author source row with avatar, name and follow button. bindImage prepares the cover container
 * through onUnbindInternal, then sizes and loads the picture and hands the container, cover and
 * title to the shared views object for playback. Source views are looked up once and cached in
 * fields. Follow state is read from the article's mUserSubscription flag, where 1 means followed.
 */
package com.ss.android.application.article.feed.holder.feed.venus

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.bytedance.i18n.business.framework.legacy.service.locale.AgeGateService
import com.bytedance.i18n.business.mine.service.ProfileServiceHolder
import com.bytedance.i18n.locator.ServiceManager
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.userguide.DisplaySettingsModel as SettingDisplayModel
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleListAdapter
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.holder.helper.FeedHolderHelper
import com.ss.android.application.article.feed.holder.helper.FeedLayoutHelper
import com.ss.android.application.article.feed.view.FeedActionInfoLayoutView
import com.ss.android.application.article.feed.view.FeedLargeImagelayoutVenusOptView
import com.ss.android.article.master.id.R
import com.ss.android.framework.image.ImageBinder
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.base.card.feed.FeedVenusConfig
import com.ss.android.topbuzz.feed.card.presenter.CardPresenter
import com.ss.android.topbuzz.feed.cell.base.CardViewCallback
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.base.CircularImageView
import com.ss.android.uilib.base.ShiningView
import com.ss.android.uilib.utils.VerifyViewUtils
import com.ss.android.uilib.utils.ViewUtils

class VideoLargeVenusOptHolder(parent: ViewGroup, listAdapter: ArticleListAdapter, context: Context, listCtx: FeedListContext, key: Int, venusConfig: FeedVenusConfig? = null) : BaseFeedViewHolder(parent, listAdapter, context, listCtx, key), View.OnClickListener, CardPresenter {
  private var actionInfoLayout: FeedActionInfoLayoutView? = null
  private var avatarInfoLayout: View? = null
  private var bottomContainer: View? = null
  private var moreItemView: View? = null
  private var shiningView: ShiningView? = null
  private var sourceFollow: TextView? = null
  private var sourceIcon: CircularImageView? = null
  private var sourceLayout: View? = null
  private var sourceName: TextView? = null
  // This card reads `item` as the bound Article and `mItemRef` as the cell (the base's `item` is the cell).
  @get:JvmName("getItemArticle") private val item get() = article
  private val mItemRef get() = mCellRef

  init {
    // Copies the constructor's venusConfig into the inherited property before initViews runs, so
    // later sizing in bindImage sees it. A null argument overwrites whatever value was there.
    this.venusConfig = venusConfig
    initViews()
  }

  /**
   * Returns the screen width in portrait and the screen height in any other orientation; bindImage
   * passes the result as the width for image sizing and loading.
   */
  private fun getScreenWidth(): Int {
    return if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
      ViewUtils.getScreenWidth(mContext)
    } else {
      ViewUtils.getScreenHeight(mContext)
    }
  }

  private fun initViews() {
    moreItemView = cellViews.container?.findViewById(R.id.cell_info_more_item)
    actionInfoLayout = cellViews.container?.findViewById(R.id.cell_info_stub)

    moreItemView?.setOnClickListener(itemClickListener)
    cellViews?.staticTitle?.setTextColor(Color.WHITE)
    this.bottomContainer = cellViews.container?.findViewById(R.id.video_bottom_container)
    // The click reads articleClickListener when the tap happens, so a listener set after
    // construction is still used; taps are passed on through a 500 ms ThrottledClickListener.
    bottomContainer?.setOnClickListener(object : ThrottledClickListener(500L) {
      override fun doClick(v: View) {
        articleClickListener?.onClick(v)
      }
    })
  }

  override fun bindData() {
    super.bindFooter()

    // Looks the action-info view up again on each bind, replacing the reference taken in
    // initViews.
    actionInfoLayout = cellViews.container?.findViewById(R.id.cell_info_stub)

    // Runs on every bind but does its lookups only once, because it returns as soon as
    // sourceLayout is cached.
    findSourceViews()
    ViewUtils.setVisibility(cellViews?.topInfoView, View.GONE)

    if (isLargeImageMode) {
      bindLargeImageCover()
      ViewUtils.setVisibility(coverViews?.root, View.VISIBLE)
      ViewUtils.setVisibility(actionInfoLayout, View.GONE)
      bindLargeImageExtras()
    } else {
      ViewUtils.setVisibility(coverViews?.root, View.GONE)
      ViewUtils.setVisibility(actionInfoLayout, View.VISIBLE)
      actionInfoLayout?.bindAction("video_action", this)
      actionInfoLayout?.bindCell(this, mItemRef, mListCtx)
      // A sourceStyle of 0 shows the source and avatar rows. Any other value, or a null mItemRef
      // (null == 0 is false), hides both.
      ViewUtils.setVisibility(sourceLayout, if (mItemRef?.sourceStyle == 0) View.VISIBLE else View.GONE)
      ViewUtils.setVisibility(avatarInfoLayout, if (mItemRef?.sourceStyle == 0) View.VISIBLE else View.GONE)
      sourceIcon?.setDrawableRes(R.drawable.vector_pic_face)
      sourceIcon?.let { ImageBinder.loadImage(it, item?.mAuthorAvatar) }
      VerifyViewUtils.bindVerifyInfo(shiningView, item?.authorVerifyInfo)
      bindSourceName(sourceName)
      FeedHolderHelper.bindCellAuthor(this, cellViews?.staticTitle, mItemRef)
      // setSourceVisibility only ever turns views visible, so the GONE state set above for a
      // non-zero style stays in place.
      bindSourceClicks()
      moreItemView?.setOnClickListener(itemClickListener)
    }
  }

  override protected fun bindImage() {
    // Resolves layoutContainer and sets it visible before it is used below.
    onUnbindInternal()

    largeImageLayout?.layoutContainer?.visibility = View.VISIBLE
    largeImageLayout?.layoutContainer?.isClickable = false

    // A newly generated id is stored both as the container's tag and as the root view's id, so
    // each bind gives the cover its own id.
    val containerId = ViewUtils.generateViewId()
    largeImageLayout?.layoutContainer?.tag = containerId
    largeImageLayout?.rootView?.id = containerId

    val screenWidth = getScreenWidth()
    // The returned value is used as the cover's layout height and as the height passed to
    // loadImage.
    val minHeight = FeedLayoutHelper.calcImageWidth(item, screenWidth, venusConfig)
    largeImageLayout.setFullWidth(true)
    if (largeImageLayout?.layoutContainer != null) {
      largeImageLayout?.bindCover(mItemRef, articleClickListener)
    }

    // The cover opens the article only when FeedHolderHelper reports the image clickable and
    // appMode is 2. In every other case its click listener is cleared.
    val showFollow = if (FeedHolderHelper.isImageClickable(item, mItemRef)) {
      AppData.inst().appMode == 2
    } else false
    if (showFollow) {
      largeImageLayout?.largeImageView?.setOnClickListener(articleClickListener)
      largeImageLayout?.largeImageView?.isClickable = true
      articleClickListener?.attachView(largeImageLayout?.largeImageView)
    } else {
      largeImageLayout?.largeImageView?.setOnClickListener(null)
      largeImageLayout?.largeImageView?.isClickable = false
    }

    ViewUtils.setLayoutSize(largeImageLayout?.largeImageView, -3, minHeight)
    val imgInfo: ImageInfo? = item.mLargeImage
    // Clears the old drawable before tagging and loading, so a reused card does not keep the
    // previous item's picture while the new one loads.
    largeImageLayout?.largeImageView?.setImageDrawable(null)
    largeImageLayout?.largeImageView?.setTag(R.id.tag_image_info, imgInfo)
    loadImage(screenWidth, minHeight)
    largeImageLayout?.largeImageView?.let {
      ViewCompat.setTransitionName(it, (mItemRef?.article?.transitionName ?: ""))
    }
    // The video plays in place over the cover: the page plays it on a tap of the play mark, or by
    // itself as the list scrolls (the card is a FeedCell with these views).
    views.videoContainer = largeImageLayout?.layoutContainer
    views.coverView = largeImageLayout?.largeImageView
    views.infoView = cellViews?.staticTitle
    // A tap on the play mark is forwarded only when the list context is a CardViewCallback;
    // otherwise the tap does nothing.
    largeImageLayout?.videoCoverPlayIcon?.setOnClickListener {
      (mListCtx as? CardViewCallback)?.handleVideoPlay(this, mItemRef, views.videoContainer, views.coverView, it, false, true)
    }
  }

  /**
   * Falls back to 0 when no article is bound; getItemId below does the same.
   */
  override fun getGroupId(): Long = item?.mGroupId ?: 0L

  override fun getItemId(): Long = item?.mItemId ?: 0L

  /**
   * Serves as the follow button's listener, set in updateFollowState. It toggles the follow
   * through the list context, then redraws the button from mUserSubscription.
   */
  override fun onClick(v: View) {
    mListCtx.toggleFollow(mItemRef.article, null)
    updateFollowButtonText()
  }

  /**
   * Undoes the name/follow swap from updateFollowState, so the next bound item starts with the
   * name shown and the follow button hidden.
   */
  override fun onUnbind() {
    super.onUnbind()
    ViewUtils.setVisibility(sourceName, View.VISIBLE)
    ViewUtils.setVisibility(sourceFollow, View.GONE)
    actionInfoLayout?.onUnbind()
  }

  private fun bindSourceClicks() {
    setSourceVisibility(mItemRef?.sourceStyle == 0)
    sourceLayout?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        // The enter position is recorded in the shared event params before the article opens, so
        // the open can carry it.
        mListCtx.eventParamHelper.putString("detail_content_enter_position", "author_icon")
        mListCtx.openArticle(mItemRef, getImageView(), null)
      }
    })
    sourceIcon?.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        // avatarClickMode 0 opens the article like the source row. Any other value opens the
        // author's profile, with its own EventParamHelper built from the list's params.
        if (SettingDisplayModel.getInstance().avatarClickMode == 0) {
          mListCtx.openArticle(mItemRef, getImageView(), null)
        } else {
          val helper = EventParamHelper(mListCtx.eventParamHelper, VideoLargeVenusOptHolder::class.java.name)
          // A missing author avatar sends an empty URL to the profile page.
          val avatarUrl = if (item.mAuthorAvatar == null) "" else item.mAuthorAvatar.mImageInfoUrl
          ProfileServiceHolder.getProfileService().openProfile(mContext,
              item.mMediaId, avatarUrl, item.mAuthorName, "cell_bottom", "channel", helper)
        }
      }
    })
  }

  override protected fun getLayoutId(): Int {
    return R.layout.feed_item_video_large_venus_opt
  }

  override protected fun getRightImageLayoutId(): Int {
    return R.layout.opt_feed_item_article_right_image_new_venus
  }

  // Shows the follow button when the setting is on, otherwise fits the action info to the source layout width.
  override fun updateFollowState(follow: Boolean) {
    // Does nothing unless the action-info view, the cell and the source layout are all present.
    if (actionInfoLayout != null && mItemRef != null && sourceLayout != null) {
      val followEnabled = SettingDisplayModel.getInstance()?.followSetting?.currentValue()
      if (followEnabled == true) {
        // An article already followed (mUserSubscription == 1) returns early, leaving the author
        // name in place of the follow button.
        val isFollowed = mItemRef?.article?.mUserSubscription == 1
        if (isFollowed) {
          return
        }
        ViewUtils.setVisibility(sourceName, View.GONE)
        ViewUtils.setVisibility(sourceFollow, View.VISIBLE)
        updateFollowButtonText()
        sourceFollow?.setOnClickListener(this)
      } else {
        // Gives the action-info view the source row's width. This is 0 if the row has not been
        // laid out yet.
        actionInfoLayout?.adjustWidth(sourceLayout?.width ?: 0)
      }
    }
  }

  /**
   * Keeps an existing layoutContainer and looks up the stub only when it is null. setupLayout runs
   * only when the container is a FeedLargeImagelayoutVenusOptView.
   */
  protected fun onUnbindInternal() {
    val layout = largeImageLayout
    if (layout != null) {
      layout.layoutContainer = largeImageLayout?.layoutContainer
          ?: cellViews.container?.findViewById<ViewGroup>(R.id.large_image_layout_stub_venus_opt)
    }
    ViewUtils.setVisibility(largeImageLayout?.layoutContainer, View.VISIBLE)
    val container = largeImageLayout?.layoutContainer
    (container as? FeedLargeImagelayoutVenusOptView)?.setupLayout(largeImageLayout)
  }

  private fun findSourceViews() {
    // sourceLayout serves as the cache marker. If its lookup returns null, the lookups are tried
    // again on the next call.
    if (sourceLayout != null) {
      return
    }
    sourceLayout = cellViews.container?.findViewById(R.id.cell_source_layout)
    avatarInfoLayout = sourceLayout?.findViewById(R.id.avatar_info_venus_opt)
    sourceIcon = sourceLayout?.findViewById(R.id.source_icon)
    sourceName = sourceLayout?.findViewById(R.id.source_name)
    shiningView = sourceLayout?.findViewById(R.id.shining_view)
    sourceFollow = sourceLayout?.findViewById(R.id.source_follow)
  }

  fun setSourceVisibility(visibility: Boolean) {
    // Returns only when both the layout and the icon are missing. A false argument changes
    // nothing, so hiding is left to the caller.
    if (sourceLayout == null && sourceIcon == null) {
      return;
    }
    if (visibility) {
      ViewUtils.setVisibility(sourceLayout, View.VISIBLE);
      ViewUtils.setVisibility(avatarInfoLayout, View.VISIBLE)
    }
  }

  override fun getImageView(): View? {
    return largeImageLayout?.largeImageView;
  }

  private fun updateFollowButtonText() {
    val isFollowed = mItemRef?.article?.mUserSubscription == 1
    val context = sourceFollow?.context;
    // Runs the age-gate check on the follow button's context before the label is set.
    ServiceManager.getService(AgeGateService::class.java).checkAgeGate(context);
    val followText = if (isFollowed) {
      context?.getString(R.string.subscribe_following)
    } else {
      context?.getString(R.string.subscribe_follow)
    }
    sourceFollow?.text = (followText);

    // The color follows the same followed flag as the label: C3_test when followed, C7_test
    // otherwise.
    val textColor = if (isFollowed) {
      mContext.resources.getColor(R.color.C3_test)
    } else {
      mContext.resources.getColor(R.color.C7_test)
    }
    sourceFollow?.setTextColor(textColor);
  }

  override fun onCellClicked(itemRef: ArticleItem): Boolean {
    // Passes the click to the action-info view and returns false when that view is absent.
    return actionInfoLayout?.onCellClick(this) ?: false
  }
}
