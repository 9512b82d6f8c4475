/*
 * Implements OpinionService mostly by forwarding calls to existing presenters, utilities,
 * factories and activity companions, with a few methods doing real work. openCell builds a
 * detail-screen Intent from an ArticleItem, saves a one-item card list under a key that the intent
 * also carries, and then chooses between startActivityForResult and startActivity. downloadImage
 * and showImages watermark images in coroutines launched on the main dispatcher and report each
 * result through the caller's FileActionListener. showDialog wraps a plain AlertDialog whose
 * cancel paths also go through that listener. The class holds no fields, so no state is kept
 * between calls.
 */
package com.bytedance.i18n.business.opinions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.i18n.business.opinions.service.CategoryArticleLoader
import com.bytedance.i18n.business.opinions.service.DownloadImageBean
import com.bytedance.i18n.business.opinions.service.FileActionListener
import com.bytedance.i18n.business.opinions.service.OpinionCardFactory
import com.bytedance.i18n.business.opinions.service.OpinionListItem
import com.bytedance.i18n.business.opinions.service.OpinionService
import com.bytedance.i18n.business.opinions.service.UgcOpinionService
import com.ixigua.touchtileimageview.TouchTileListener
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.opinions.manager.OpinionManager
import com.ss.android.application.app.opinions.manager.OpinionManagerImpl
import com.ss.android.application.app.opinions.entrance.OpinionEntranceManager
import com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity
import com.ss.android.application.app.opinions.imageviewer.OpinionImageViewerFragment
import com.ss.android.application.app.opinions.presenter.OpinionDetailPresenter
import com.ss.android.application.app.opinions.service.OpinionCellFactory
import com.ss.android.application.app.opinions.ugc.OpinionUgcUtil
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.application.article.feed.ArticleFeedItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.holder.feed.venus.VenusFeedHolder
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.application.article.opinion.utils.ArticleDownloadUtil
import com.ss.android.application.article.opinion.utils.OpinionEvents
import com.ss.android.application.watermark.ImageMaterial
import com.ss.android.application.watermark.ImageWaterMarker
import com.ss.android.common.util.ImageStorage
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.FeedItemStats
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListItem
import com.ss.android.uilib.base.AutoCollapseTextView
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @see OpinionService
 */
class OpinionsServiceImpl : OpinionService {
  /**
   * Returns whatever OpinionRouter currently holds, which may be null.
   */
  override fun getUgcService(): UgcOpinionService? = OpinionRouter.service

  override fun getActivityClass(): Class<out Activity> = HashtagDetailActivity::class.java

  override fun bindAuthor(authorTextView: TextView, article: Article?) = OpinionDetailPresenter.bindAuthor(authorTextView, article)

  /**
   * The entrance manager object is cast to the card factory interface, so every call returns that
   * same singleton.
   */
  override fun getCardFactory(): OpinionCardFactory = OpinionEntranceManager as OpinionCardFactory

  override fun logEvent(
      context: Context?,
      event: EventParamHelper?,
      eventName: String?,
      category: Int,
      reportType: String?,
      enterFrom: String?) {
    HashtagDetailActivity.logEvent(context, event, eventName, category, reportType, enterFrom)
  }

  override fun setTouchListener(cb: TouchTileListener) =
      OpinionImageViewerFragment.setTouchListener(cb)

  /**
   * A new OpinionManagerImpl is created on each call, so callers do not share one instance.
   */
  override fun getOpinionManager(): OpinionManager = OpinionManagerImpl()

  override fun bindTitle(title: AutoCollapseTextView, article: Article, isExpanded: Boolean, collapse: Boolean) =
      OpinionDetailPresenter.bindTitle(title, article, isExpanded, collapse)

  override fun getCategoryLoader(): CategoryArticleLoader = OpinionUgcUtil as CategoryArticleLoader

  /**
   * The holder is built from the given arguments and cast to OpinionListItem; getListItemClass
   * reports this same holder class.
   */
  override fun createListItem(parent: ViewGroup, listAdapter: TopBuzzListAdapter, context: Context, listContext: FeedListContext, typeItemId: Int): OpinionListItem
    = VenusFeedHolder(parent, listAdapter, context, listContext, typeItemId) as OpinionListItem

  override fun getListItemClass(): Class<out TopBuzzListItem> = VenusFeedHolder::class.java

  /**
   * Returns null when the factory makes no cell. A cell that is an ArticleFeedItem is activated
   * only if the adapter is active, and it always receives the adapter's current list state. Other
   * cell types pass through unchanged.
   */
  override fun createCellViewHolder(viewType: Int, parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, typeItemId: Int): FeedItemStats?
      = OpinionCellFactory.createCell(viewType, parent, context, listAdapter, listContext, typeItemId)?.also {
    if (listAdapter.isActive()) {
      (it as? ArticleFeedItem)?.onActive()
    }
    (it as? ArticleFeedItem)?.setListState(listAdapter.getListState())
  }

  /**
   * Looked up through ServiceLocator on each call rather than cached here.
   */
  override fun getUtils(): OpinionEvents = ServiceLocator.getService(OpinionEvents::class.java)

  override fun openCell(
      context: Context,
      cellRef: ArticleItem,
      eventHelper: EventParamHelper,
      commentClicked: Boolean,
      listType: Int,
      requestCode: Int?,
      animationOptions: ActivityOptionsCompat?) {
    // The target class comes from OpinionRouter. Article-specific extras are added only when the
    // cell has an article, while the extras after this block are added either way.
    val intent = Intent(context, OpinionRouter.getPrimaryActivityClass())
    cellRef.article?.let { post ->
      if (commentClicked) {
        // Present only when commentClicked is true.
        intent.putExtra("section", "comment")
      }
      intent.putExtra("bundle_extra_enter_detail_from_open_url", false)
      intent.putExtra("group_id", cellRef.article?.mGroupId)
      intent.putExtra("item_id", cellRef.article?.mItemId)
      intent.putExtra("aggr_type", cellRef.article?.mAggrType)
      intent.putExtra("detail_type", cellRef.article?.mDetailType)
      // The impression id is copied only when it is non-null and non-empty.
      if (!TextUtils.isEmpty(post.mImprId)) {
        intent.putExtra("impr_id", post.mImprId)
      }
      // A child EventParamHelper is built from the caller's helper and the simple name of the
      // context's class. It is given the post's group and item ids, and its bundle is merged into
      // the intent extras.
      val article_event = EventParamHelper(eventHelper, context::class.java.simpleName)
          .apply {
            this.put("group_id", post.mGroupId)
            this.put("item_id", post.mItemId)
          }
      intent.putExtras(article_event.toBundle(null))
    }

    // log_extra and category are added only when non-empty, unlike category_parameter, which is
    // always added.
    if (!TextUtils.isEmpty(cellRef.logExtra)) {
      intent.putExtra("log_extra", cellRef.logExtra)
    }

    if (!TextUtils.isEmpty(cellRef.category)) {
      intent.putExtra("category", cellRef.category)
    }

    intent.putExtra("category_parameter", cellRef.categoryParameter)
    // With no article the key falls back to an empty string. The same key is used both to save the
    // list below and to fill article_list_data_key.
    val dataKey = cellRef.article?.getListDataKey() ?: ""

    // The list is saved with this cell alone at index 0, under listType and dataKey, before the
    // activity starts. As a result, the intent's list_type and article_list_data_key match what
    // was saved.
    with(ArticleCardParams()) {
      list = listOf(cellRef)
      indexInList = 0
      AppCore.getInstance().saveArticleListData(this, listType, dataKey)
    }

    intent.putExtra("list_type", listType)
    intent.putExtra("article_list_data_key", dataKey)

    val activity = context as? Activity
    // A non-Activity context has no task of its own to start into, so the new-task flag is added.
    if (activity == null) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    // Only a positive requestCode asks for a result. With requestCode 7 and an Activity context,
    // activity.startActivityForResult runs with 7 and the animation bundle. A null or 0 code
    // reaches the elvis branch, which calls startActivity with the animation bundle. A positive
    // code with a context that is neither a Fragment nor an Activity starts without a result and
    // without animation options.
    requestCode?.takeIf { it > 0 }?.let {
      // A Context is never a Fragment at compile time, so the check goes through Any.
      val target: Any = context
      // Fragment is checked first, so a Fragment target uses its own startActivityForResult even
      // when an activity was also found.
      when {
        target is Fragment -> target.startActivityForResult(intent, it, animationOptions?.toBundle())
        activity != null -> activity.startActivityForResult(intent, it, animationOptions?.toBundle())
        else -> context.startActivity(intent)
      }
    } ?: context.startActivity(intent, animationOptions?.toBundle())
  }

  override fun downloadImage(
      context: Context?,
      sourceName: String?,
      title: String?,
      avatar: String?,
      image: String?,
      enableWatermark: Boolean,
      callback: FileActionListener) {
    // A missing context, source name, title or image ends the call without touching callback;
    // avatar may be null.
    if (context == null || sourceName == null || title == null || image == null) return
    // A cached image skips watermarking, and its file is reported as saved and then deleted. If
    // the cache yields no file, the call returns with no callback.
    if (ImageStorage.isImageCached(image)) {
      val file = ImageStorage.getImageFile(image)
      file?.let {
        callback.notifyFileSaved(it)
        callback.notifyFileDeleted(it)
      }
      return
    }
    // A missing image directory also ends the call with no callback.
    val imageDir = ImageStorage.getImageDir() ?: return
    val outputPath = ImageStorage.getImagePath(image)
    // The coroutine runs on the main dispatcher, so after await the callback methods are called on
    // the main thread.
    CoroutineScope(Dispatchers.Main).launch {
      val file = ImageWaterMarker().waterMarkAsync(
          context,
          ImageMaterial(image, sourceName, avatar, title, enableWatermark),
          imageDir,
          outputPath
      ).await()
      // A null watermark result is reported as cancel. A file is reported as saved and then
      // deleted, in the same order as the cached path.
      file?.let {
        callback.notifyFileSaved(it)
        callback.notifyFileDeleted(it)
      } ?: let { callback.cancel() }
    }
  }

  override fun showImages(
      context: Context?,
      imageList: List<DownloadImageBean>,
      enableWatermark: Boolean,
      callback: FileActionListener) {
    // A null context or an empty list returns without any callback.
    if (context == null || imageList.isEmpty()) return
    CoroutineScope(Dispatchers.Main).launch {
      // Images are processed one at a time, each awaited before the next starts. An entry with any
      // null field, or a missing image directory, is skipped silently and the loop moves on to the
      // next index.
      imageList.onEachIndexed { index: Int, image: DownloadImageBean ->
        if (image.avatar == null || image.image == null ||
          image.sourceName == null || image.title == null) return@onEachIndexed
        val imageDir = ImageStorage.getImageDir() ?: return@onEachIndexed
        // These non-null assertions are covered by the null check above.
        val outputPath = ImageStorage.getImagePath(image.image!!)
        val file = ImageWaterMarker().waterMarkAsync(
            context,
            ImageMaterial(
                image.image!!,
                image.sourceName!!,
                image.avatar!!,
                image.title!!,
                enableWatermark),
            imageDir,
            outputPath
        ).await()

        // Each watermarked file is reported as saved. A failed one reports cancel, and the loop
        // still continues with the next image.
        file?.let {
          callback.notifyFileSaved(it)
          // Only the file at the last index is also reported as deleted. For three images that all
          // succeed, notifyFileSaved is called three times and notifyFileDeleted once, with the
          // third file.
          if (index == imageList.size - 1) {
            callback.notifyFileDeleted(it)
          }
        } ?: let { callback.cancel() }
      }
    }
  }

  /**
   * Forwards to ArticleDownloadUtil.showSaveDialog with null as its first argument and returns
   * that dialog, which may be null.
   */
  override fun createVideoCoverDialog(
      file: File?,
      videoCoverURL: String,
      needDialog: Boolean): DialogFragment? =
      ArticleDownloadUtil.showSaveDialog(null, file, videoCoverURL, needDialog)

  override fun showOpinionDialog(
      activity: Activity?,
      view: View?,
      article: Article?,
      event: EventParamHelper?,
      enter_from: String?,
      callback: ((Int, DialogFragment?) -> Unit)?) {
    // Passes every argument through unchanged, including the nullable callback.
    ArticleDownloadUtil.downloadVideoOrGallery(
      activity, view, article, event, enter_from, callback)
  }

  /**
   * Asks [title] with [cfGuide] as the message: the confirm button closes the dialog; the cancel
   * button (shown when [showNoChange]) or backing out tells [callback] to cancel.
   */
  override fun showDialog(context: Context?, cfGuide: String?, title: String?, confirmText: String?, cancelText: String?, showNoChange: Boolean, callback: FileActionListener) {
    // Without a context no dialog is shown and callback is never called.
    if (context == null) return
    android.app.AlertDialog.Builder(context).setTitle(title).setMessage(cfGuide)
      .setPositiveButton(confirmText, null)
      .apply { if (showNoChange) setNegativeButton(cancelText) { _, _ -> callback.cancel() } }
      .setOnCancelListener { callback.cancel() }
      .show()
  }
}
