/*
 * Provides a process-wide singleton that forwards every OpinionService call to an implementation
 * fetched from ServiceLocator. The lookup happens when the object is first accessed. On top of the
 * interface it adds convenience entry points. These are aliases that return this object, the
 * events helper or the UGC service, and a save-success dialog that turns a null cover URL into an
 * empty string. There is also an article query that runs on the IO dispatcher, and a save-result
 * notifier that posts to the default EventBus. Every override passes its arguments through
 * unchanged and in the same order.
 */
package com.bytedance.i18n.business.opinions.service

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.bytedance.i18n.locator.ServiceLocator
import com.ixigua.touchtileimageview.TouchTileListener
import com.ss.android.application.app.opinions.manager.OpinionManager
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.FeedItemStats
import com.ss.android.topbuzz.feed.list.adapter.FeedListItem
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import java.io.File
import com.bytedance.i18n.business.opinions.service.params.OpinionSaveEvent
import org.greenrobot.eventbus.EventBus
import com.ss.android.application.app.opinions.ugc.loadArticleByGid
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object OpinionServiceLocator : OpinionService {
    /**
     * Looked up once, on first access to this object, and shared by every forwarding method below.
     */
    private val delegate = ServiceLocator.getService(OpinionService::class.java)

    override fun getCardFactory() =  delegate.getCardFactory()

    override fun getCategoryLoader() = delegate.getCategoryLoader()

    override fun createListItem(parent: ViewGroup, listAdapter: TopBuzzListAdapter, context: Context, listContext: FeedListContext, viewStatus: Int): OpinionListItem {
        return delegate.createListItem(parent, listAdapter, context, listContext, viewStatus)
    }

    override fun getListItemClass(): Class<out FeedListItem> {
        return delegate.getListItemClass()
    }

    override fun createCellViewHolder(viewType: Int, parent: ViewGroup, context: Context, listAdapter: TopBuzzListAdapter, listContext: FeedListContext, viewStatus: Int): FeedItemStats? {
        return delegate.createCellViewHolder(viewType, parent, context, listAdapter, listContext, viewStatus)
    }

    /**
     * Also the target of showSaveSuccessDialog, which passes an empty string in place of a null
     * videoCoverURL, because this parameter is non-null.
     */
    override fun createVideoCoverDialog(file: File?, videoCoverURL: String, isShowSaveImage: Boolean): androidx.fragment.app.DialogFragment? {
        return delegate.createVideoCoverDialog(file, videoCoverURL, isShowSaveImage)
    }

    /** The dialog that tells a video was saved, with its cover from [videoCoverURL]: [createVideoCoverDialog]. */
    fun showSaveSuccessDialog(file: File?, videoCoverURL: String?, isShowSaveImage: Boolean): androidx.fragment.app.DialogFragment? =
        createVideoCoverDialog(file, videoCoverURL ?: "", isShowSaveImage)

    override fun getActivityClass(): Class<out Activity>? {
        return delegate.getActivityClass()
    }

    override fun openCell(context: Context, cellRef: ArticleItem, eventHelper: EventParamHelper, isLongPress: Boolean, type: Int, v: Int?, options: androidx.core.app.ActivityOptionsCompat?) {
        delegate.openCell(context, cellRef, eventHelper, isLongPress, type, v, options)
    }

    override fun showOpinionDialog(activity: Activity?, container: View?, articleItem: Article?, paramHelper: EventParamHelper?, from: String?, listener: ((Int, androidx.fragment.app.DialogFragment?) -> kotlin.Unit)?) {
        delegate.showOpinionDialog(activity, container, articleItem, paramHelper, from, listener)
    }

    override fun logEvent(context: Context?, eventParamHelper: EventParamHelper?, eventName: String?, category: Int, opinionLabel: String?, actionFrom: String?) {
        delegate.logEvent(context, eventParamHelper, eventName, category, opinionLabel, actionFrom)
    }

    override fun showDialog(context: Context?, cfGuide: String?, title: String?, confirmText:String?, cancelText: String?, showNoChange: Boolean, callback: FileActionListener) {
        delegate.showDialog(context, cfGuide, title, confirmText, cancelText, showNoChange, callback)
    }

    override fun showImages(context: Context?, imageList: List<DownloadImageBean>, autoStart: Boolean, callback: FileActionListener) {
        delegate.showImages(context, imageList, autoStart, callback)
    }

    override fun bindAuthor(authorTextView: android.widget.TextView, article: Article?) {
        delegate.bindAuthor(authorTextView, article)
    }

    /**
     * getFollowService returns this same helper.
     */
    override fun getUtils() = delegate.getUtils()

    override fun setTouchListener(cb: TouchTileListener) {
        delegate.setTouchListener(cb)
    }

    override fun getOpinionManager(): OpinionManager {
        return delegate.getOpinionManager()
    }

    override fun bindTitle(title: com.ss.android.uilib.base.AutoCollapseTextView, article: Article, expend: Boolean, listener: Boolean) {
        delegate.bindTitle(title, article, expend, listener)
    }

    /** This facade, under the name some callers use. */
    val instance: OpinionServiceLocator get() = this

    /** The follow reports ([getUtils]). */
    fun getFollowService() = getUtils()

    /** This facade, for callers that ask for the service by name. */
    fun getOpinionService(): OpinionServiceLocator = this

    /**
     * Loads one opinion item afresh from the server by its item and group ids, off the main
     * thread; [callback] gets the item on the main thread, or null when the load fails.
     */
    fun queryOpinionArticle(itemId: Long, groupId: Long, category: String, categoryConfigMark: String, callback: (ArticleItem?) -> Unit) {
        // The returned Job is dropped, so nothing cancels the load when the caller's screen
        // closes. The IO dispatcher keeps the work off the main thread.
        GlobalScope.launch(Dispatchers.IO) {
            // The arguments go in group-then-item order, the reverse of this method's own
            // parameters; keep that order when editing.
            loadArticleByGid(groupId, itemId, category, categoryConfigMark, callback)
        }
    }

    /**
     * getService forwards here, so both return whatever the delegate gives, including null.
     */
    override fun getUgcService(): UgcOpinionService? {
        return delegate.getUgcService()
    }

    /** A save of an article's media finished; a success is posted as an [OpinionSaveEvent]. */
    fun notifySaveResult(context: Context?, groupId: String?, success: Boolean) {
        // A failed save posts nothing, so subscribers never see a failure event.
        if (success) {
            // A null or non-numeric groupId becomes 0: "123" gives 123, while "abc" or null gives
            // 0. The second field is always 0, and the third is the caller's class simple name, or
            // null without a context.
            EventBus.getDefault().post(OpinionSaveEvent(groupId?.toLongOrNull() ?: 0L, 0L, context?.javaClass?.simpleName))
        }
    }

    /** Same as [getUgcService]. */
    fun getService(): UgcOpinionService? = getUgcService()
}
