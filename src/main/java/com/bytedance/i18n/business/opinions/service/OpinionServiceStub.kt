/*
 * Implements OpinionService with inert behaviour. Only createCellViewHolder does real work, by
 * delegating to OpinionCellFactory. The list-item pair stays consistent: createListItem builds an
 * EmptyOpinionListItem and getListItemClass reports that same class. Each non-null getter builds a
 * new no-op object on every call, so two calls never return the same instance.
 */
package com.bytedance.i18n.business.opinions.service

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixigua.touchtileimageview.TouchTileListener
import com.ss.android.application.app.opinions.manager.OpinionManager
import com.ss.android.application.app.opinions.service.OpinionCellFactory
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
 * Do-nothing implementation, but for the feed's opinion cards (made by OpinionCellFactory).
 * Nullable lookups return null, non-null getters return fresh no-op
 * objects, and every action method returns immediately.
 */
class OpinionServiceStub: OpinionService {
    /**
     * With no dialog returned, a caller that shows the video-cover dialog must skip showing it.
     */
    override fun createVideoCoverDialog(file: File?, videoCoverURL: String, isShowSaveImage: Boolean): androidx.fragment.app.DialogFragment? {
        return null
    }

    override fun getActivityClass(): Class<out Activity>? {
        return null
    }

    /** The opinion cards of the feed: OpinionCellFactory's card for [viewType], null for other view types. */
    override fun createCellViewHolder(viewType: Int, parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, viewStatus: Int): FeedItemStats? {
        // Passes every argument through in order; whether a holder comes back is decided only by
        // OpinionCellFactory.
        return OpinionCellFactory.createCell(viewType, parent, context, listAdapter, listContext, viewStatus)
    }

    /**
     * A new empty item per call; it has no view holder and no article item.
     */
    override fun createListItem(parent: ViewGroup, listAdapter: TopBuzzListAdapter, context: Context, listContext: FeedListContext, viewStatus: Int): OpinionListItem {
        return OpinionListItem.EmptyOpinionListItem()
    }

    /**
     * A new factory per call, whose creators all return null, so card-placing code gets no view.
     */
    override fun getCardFactory(): OpinionCardFactory = OpinionCardFactory.NoOpOpinionCardFactory()

    /**
     * A new no-op manager per call.
     */
    override fun getOpinionManager(): OpinionManager = OpinionManager.NoOpOpinionManager()

    /**
     * Unlike the other getters, this returns the default events helper rather than a NoOp-named
     * one.
     */
    override fun getUtils(): OpinionEvents =
        OpinionEvents.DefaultOpinionEvents()

    /**
     * A new loader per call; its callback is never invoked, so no articles arrive.
     */
    override fun getCategoryLoader(): CategoryArticleLoader = CategoryArticleLoader.NoOpCategoryArticleLoader()

    override fun getListItemClass(): Class<out FeedListItem> = OpinionListItem.EmptyOpinionListItem::class.java

    /**
     * Null tells callers that UGC features are absent; OpinionServiceLocator's getUgcService and
     * getService pass it on when this stub is the delegate.
     */
    override fun getUgcService(): UgcOpinionService? {
        return null
    }

    /**
     * Returns without calling listener, so a caller waiting for a dialog result gets no callback.
     */
    override fun showOpinionDialog(activity: Activity?, container: View?, articleItem: Article?, paramHelper: EventParamHelper?, from: String?, listener: ((Int, androidx.fragment.app.DialogFragment?) -> kotlin.Unit)?) {

    }

    override fun openCell(context: Context, cellRef: ArticleItem, eventHelper: EventParamHelper, isLongPress: Boolean, type: Int, v: Int?, options: androidx.core.app.ActivityOptionsCompat?) {

    }

    override fun logEvent(context: Context?, eventParamHelper: EventParamHelper?, eventName: String?, category: Int, opinionLabel: String?, actionFrom: String?) {

    }

    /**
     * callback is never called, not even cancel, so callers must not wait on it.
     */
    override fun showDialog(context: Context?, cfGuide: String?, title: String?, confirmText:String?, cancelText: String?,
        showNoChange: Boolean,
        callback: FileActionListener
    ) {

    }

    /**
     * The inherited downloadImage also ends here, so single-image saves do nothing as well and
     * never reach callback.
     */
    override fun showImages(context: Context?, imageList: List<DownloadImageBean>, autoStart: Boolean, callback: FileActionListener) {

    }

    override fun bindAuthor(authorTextView: android.widget.TextView, article: Article?) {

    }

    override fun setTouchListener(cb: TouchTileListener) {

    }

    /**
     * Leaves the title view as it is, whatever expend and listener say.
     */
    override fun bindTitle(title: com.ss.android.uilib.base.AutoCollapseTextView, article: Article, expend: Boolean, listener: Boolean) {

    }
}
