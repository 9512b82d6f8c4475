package com.ss.android.application.app.mainpage

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.ss.android.application.app.event.CitySelectEvent
import com.ss.android.application.app.event.RefreshTipEvent
import com.ss.android.application.app.event.ShareDialogEvent
import com.ss.android.application.app.event.TopTabRedDotEvent
import com.ss.android.application.article.category.CategoryEvents
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.application.article.feed.ArticleFeedFragment
import com.ss.android.application.article.video.event.CommentClickEvent
import com.ss.android.application.article.video.event.FloatLayerStatusChangeEvent
import com.ss.android.application.article.video.event.VideoCommentCloseEvent
import com.ss.android.application.article.video.event.VideoCommentParamErrorEvent
import com.ss.android.application.commentbusiness.CommentListCloseEvent
import com.ss.android.article.master.id.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The launcher's General tab: the feed page of the tab's category (its default one), under a title
 * that carries the red dot of new content. It hears the feed's events from onCreate to onDestroy;
 * tapping the tab again, a chosen gender or a chosen city load the feed anew.
 */
class CategoryFeedFragment : BaseCategoryTabFragment() {

    private val feed: ArticleFeedFragment?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.category_tab_content) as? ArticleFeedFragment else null

    override fun getTabType(): Int = 0

    override fun getCategoryMap(): Map<String, CategoryItem> = mCategoryMgr.mTabCategories.getTabCategories(getTabType())

    override fun getDefaultCategory(): CategoryItem = mCategoryMgr.mTabCategories.getTabDefaultCategory(getTabType())

    override fun getTabName(): String = "general"

    override fun getCategoryId(): String = "0"

    override fun isCategoryFixed(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onTabReselected() = showFeed()

    private fun setRedDot(show: Boolean) {
        view?.findViewById<TextView>(R.id.category_tab_title)
            ?.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (show) R.drawable.tab_badge else 0, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseGenderAction(event: CategoryEvents.ChooseGenderEvent) = showFeed()

    /** The header above the feed may move again: the tab lays its page out anew. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifyUserHeaderCanMove(event: CategoryEvents.NotifyUserHeaderCanMoveEvent) {
        view?.requestLayout()
    }

    /** The feed got its data: what was new is seen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataReceiveEvent(event: CategoryEvents.DataReceiveEvent) = setRedDot(false)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshTip(event: RefreshTipEvent) {
        context?.let { Toast.makeText(it, R.string.refresh_tip, Toast.LENGTH_SHORT).show() }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentClickEvent(event: CommentClickEvent) {
        feed?.onCommentClickEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCommentParamErrorEvent(event: VideoCommentParamErrorEvent) {
        context?.let { Toast.makeText(it, R.string.video_comment_error, Toast.LENGTH_SHORT).show() }
    }

    /** The feed's video pauses under the share dialog. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareDialogShoworDismiss(event: ShareDialogEvent) {
        if (event.isShow) feed?.getVideoPlayer()?.pause()
    }

    /** The comment list closed (its counts may have changed): the feed's rows bind again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListCloseEvent(event: CommentListCloseEvent) {
        feed?.refreshAdapter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) {
        feed?.onVideoCommentCloseEvent(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopTabRedDotEvent(event: TopTabRedDotEvent) = setRedDot(true)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCitySelectEvent(event: CitySelectEvent) = showFeed()

    /** A layer over the feed came or went: the feed's rows bind again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFloatLayerStatusChangeEvent(event: FloatLayerStatusChangeEvent) {
        feed?.refreshAdapter()
    }
}
