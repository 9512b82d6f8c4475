/*
 * Declares one entry point for the opinions feature. It covers the feed (card factories, a
 * category loader, list items and cell view holders), dialogs (opinion, video cover and file
 * save), opening a cell, event logging, and binding author and title text. Most getters must
 * return non-null helpers, while the activity class, the view holder, the video-cover dialog and
 * the UGC service may be null. The default downloadImage wraps its four strings in a single
 * DownloadImageBean and passes watermark on as showImages' autoStart flag. Implementations
 * therefore only have to handle saving through showImages.
 */
package com.bytedance.i18n.business.opinions.service

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixigua.touchtileimageview.TouchTileListener
import com.ss.android.application.app.opinions.manager.OpinionManager
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.opinion.utils.OpinionEvents
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.FeedItemStats
import com.ss.android.topbuzz.feed.list.adapter.FeedListItem
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import java.io.File

/**
 * Entry points of the opinions feature.
 */
interface OpinionService {
    fun getCardFactory(): OpinionCardFactory
    fun getCategoryLoader(): CategoryArticleLoader
    /**
     * Must return an item even when the feature is inert; the stub returns an empty one.
     */
    fun createListItem(parent: ViewGroup, listAdapter: TopBuzzListAdapter, context: Context, listContext: FeedListContext, viewStatus: Int): OpinionListItem
    /**
     * Paired with createListItem: the stub reports EmptyOpinionListItem here and builds that same
     * type there.
     */
    fun getListItemClass(): Class<out FeedListItem>
    /**
     * May return null, for example when viewType is not one the implementation builds.
     */
    fun createCellViewHolder(viewType: Int, parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, viewStatus: Int): FeedItemStats?
    fun createVideoCoverDialog(file: File?, videoCoverURL: String, isShowSaveImage: Boolean): androidx.fragment.app.DialogFragment?
    fun getActivityClass(): Class<out Activity>?
    fun openCell(context: Context, cellRef: ArticleItem, eventHelper: EventParamHelper, isLongPress: Boolean, type: Int, v: Int?, options: androidx.core.app.ActivityOptionsCompat?)
    /**
     * If listener is given, it receives an Int and a dialog fragment that may be null.
     */
    fun showOpinionDialog(activity: Activity?, container: View?, articleItem: Article?, paramHelper: EventParamHelper?, from: String?, listener: ((Int, androidx.fragment.app.DialogFragment?) -> kotlin.Unit)?)
    fun logEvent(context: Context?, eventParamHelper: EventParamHelper?, eventName: String?, category: Int, opinionLabel: String?, actionFrom: String?)
    /**
     * Only callback is non-null; every text argument and the context may be null.
     */
    fun showDialog(context: Context?, cfGuide: String?, title: String?, confirmText:String?, cancelText: String?, showNoChange: Boolean, callback: FileActionListener)
    /**
     * imageList may hold several beans; each bean's fields may be null.
     */
    fun showImages(context: Context?, imageList: List<DownloadImageBean>, autoStart: Boolean, callback: FileActionListener)

    /** Saves one image ([imageUrl], by [mediaName] with [iconUrl], titled [title]) as [showImages] does. */
    fun downloadImage(context: Context?, mediaName: String?, title: String?, iconUrl: String?, imageUrl: String?, watermark: Boolean, callback: FileActionListener) =
        showImages(context, listOf(DownloadImageBean(mediaName, title, iconUrl, imageUrl)), watermark, callback)
    /**
     * article may be null, so implementations must handle binding with no article.
     */
    fun bindAuthor(authorTextView: android.widget.TextView, article: Article?)
    fun getUtils(): OpinionEvents
    fun setTouchListener(cb: TouchTileListener)
    fun getOpinionManager(): OpinionManager
    fun bindTitle(title: com.ss.android.uilib.base.AutoCollapseTextView, article: Article, expend: Boolean, listener: Boolean)
    /**
     * Nullable: the stub returns null, so any UGC action needs a null check first.
     */
    fun getUgcService(): UgcOpinionService?
}
