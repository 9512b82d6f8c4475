/*
 * Loads and binds the article for an opinion detail screen and reports what the user does with it.
 * The constructor wraps the caller's EventParamHelper and builds a share helper and a digg helper
 * around the host activity, which must be an AbsActivity. fetchKolArticle starts a coroutine on
 * the main thread, and getArticle does the network and storage work on a background executor. The
 * outcome goes into the activity-scoped OpinionDetailViewModel and, for full fetches, to the
 * listener. bindCellRef points both helpers at a feed item, while bindViewModel points the digg
 * helper at the view model's article before performing a digg; the companion functions are
 * stateless view binders and a photo viewer router.
 */
package com.ss.android.application.app.opinions.presenter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.bytedance.i18n.locator.ServiceLocator
import com.bytedance.router.SmartRouter
import com.ss.android.application.app.core.AppCoreHelper
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.opinions.detail.OpinionDetailViewModel
import com.ss.android.application.app.event.AppEvents
import com.ss.android.application.article.article.ArticleDiggHelper
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.detail.newdetail.comment.CommentTextUtils
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.application.article.feed.ArticleDetailApi
import com.ss.android.application.article.feed.util.ArticleImageUtils
import com.ss.android.application.article.liked.LikeHelper
import com.ss.android.application.article.opinion.OpinionModel
import com.ss.android.application.article.opinion.OpinionSettings
import com.ss.android.application.article.share.ArticleShareHelper
import com.ss.android.application.article.share.text.LinkTouchMovementMethod
import com.ss.android.application.callback.ShareTracker
import com.ss.android.application.callback.TrackerProvider
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.StatisticReporter
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.network.api.AbsApiThread
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ActivityCoroutineScope
import com.ss.android.uilib.base.AutoCollapseTextView
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.uilib.utils.DrawableUtils
import com.ss.android.uilib.utils.UserTypeUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.kit.string.StringUtils

import java.io.Serializable
import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

class OpinionDetailPresenter(val activity: FragmentActivity, eventParamHelper: EventParamHelper) {
    private var eventParamHelper: EventParamHelper
    private val settings: ShareTracker

    private val shareHelper: ArticleShareHelper
    private val diggHelper: ArticleDiggHelper

    var listener: OpinionDetailListener? = null

    init {
        // Wraps the caller's helper under this class's simple name; the two repost click keys go
        // into the wrapped helper, and shareHelper receives that same helper.
        this.eventParamHelper = EventParamHelper(eventParamHelper, OpinionDetailPresenter::class.java.simpleName)
        this.eventParamHelper.put("publish_post_icon_click_event_click_by", "detail_repost")
        this.eventParamHelper.put("publish_post_icon_click_event_content_type", "repost")

        // The tracker is created once per presenter for this activity and is only handed to
        // diggHelper in bindCellRef.
        settings = ServiceLocator.getService(TrackerProvider::class.java).createTracker(activity)

        // The cast throws ClassCastException for any FragmentActivity that is not an AbsActivity.
        shareHelper = ArticleShareHelper(activity as AbsActivity, this.eventParamHelper, 200)
        diggHelper = ArticleDiggHelper(activity)
    }

    fun fetchKolArticle(article: com.ss.android.application.article.article.Article, needRequestFull: Boolean, cityCode: String?, comeFrom: String) {
        // Combines the activity's coroutine context with the main dispatcher, so the view model
        // and listener calls run on the UI thread; getArticle moves the blocking work off it.
        GlobalScope.launch(ActivityCoroutineScope.contextOf(activity) + Dispatchers.Main) {
            try {
                val result = getArticle(activity, article, cityCode, needRequestFull, comeFrom)
                // A partial fetch only contributes image info, copied onto the caller's article,
                // and that article is then set in the view model; the listener is not told.
                // getArticle returns null on any failure.
                if (!needRequestFull) {
                    ArticleImageUtils.copyImageInfo(article, result)
                    ViewModelProviders.of(activity).get(OpinionDetailViewModel::class.java).setArticle(article)
                }
                // A full fetch replaces the view model's article with the fetched one, which is
                // null when getArticle failed, and passes the same value to the listener.
                if (needRequestFull) {
                    ViewModelProviders.of(activity).get(OpinionDetailViewModel::class.java).run { setArticle(result) }
                    listener?.onArticleLoaded(result)
                }
            } catch (e: Exception) {
                listener?.onLoadFailed(e)
            }

        }
    }

    /**
     * Runs on ThreadPools.commonExecutor and suspends until it finishes; every exception inside is
     * caught and turned into null, so callers get null instead of a thrown error.
     */
    private suspend fun getArticle(context: Context, article: com.ss.android.application.article.article.Article, cityCode: String?, isFull: Boolean, comeFrom: String): com.ss.android.application.article.article.Article? = GlobalScope.async(ThreadPools.commonExecutor) {
        val appCoreHelper = AppCoreHelper.getInstance(context)
        try {
            if (isFull) {
                // Queries by the caller's item and group ids; a deleted result has its comment
                // count zeroed and is passed to onItemDeleted, and any other result is saved
                // wrapped in a single ArticleItem.
                val result = ArticleDetailApi.queryArticle(appCoreHelper, "", cityCode, 0,
                        true, article.mItemId, false, article.mGroupId, comeFrom).article
                if (result.isDeleted) {
                    result.mCommentCount = 0
                    appCoreHelper.onItemDeleted(result)
                } else {
                    val list = ArrayList<ArticleItem>()
                    list.add(ArticleItem("", "", result.mBehotTime, result))
                    appCoreHelper.saveArticles(list)
                }
                result
            } else {
                // requestArticleInfo returns raw JSON text; an empty response or a non-success API
                // status yields null.
                var response = ArticleDetailApi.requestArticleInfo(article, 0, "", 0, "", null)
                if (!StringUtils.isEmpty(response)) {
                    val jsonObj = JSONObject(response)
                    if (AbsApiThread.isApiSuccess(jsonObj)) {
                        val data = jsonObj.getJSONObject("data")

                        val articleType = data.optInt("aggr_type")
                        // Builds a fresh Article with the caller's group and item ids; optInt
                        // gives 0 when aggr_type is absent.
                        val result = com.ss.android.application.article.article.Article(article.mGroupId, article.mItemId, articleType)
                        result.parseJson(BaseApplication.getInst() as Context,
                                data,
                                AppData.inst().parseConfig)
                        // Only a positive value marks the article deleted, e.g. 1 means deleted,
                        // while 0 or a missing key means not deleted.
                        val isDelete = data.optInt("delete") > 0
                        result.setDeleted(isDelete)
                        if (result.isDeleted) {
                            result.mCommentCount = 0
                            appCoreHelper.onItemDeleted(result)
                        }
                        result
                    } else {
                        null
                    }
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            null
        }

    }.await()


    /**
     * Does nothing until the view model has detail data. The like change and event are reported
     * only when performDigg returns true, and exceptions are logged rather than rethrown.
     */
    fun bindViewModel(viewModel: OpinionDetailViewModel) {
        try {
            viewModel.getDetailData()?.value?.let { data ->
                diggHelper.setArticle(data.article)
                if (diggHelper.performDigg(true, false)) {
                    reportDiggAction(data.article)
                }
            }
        } catch (e: Exception) {
            StatisticReporter.logException(e)
        }
    }

    /**
     * Call this before a digg through the helper so the tracker and article are set; the share
     * position comes from the item.
     */
    fun bindCellRef(cellRef: ArticleItem) {
        shareHelper.setPosition(cellRef.position)
        shareHelper.setArticle(cellRef.article)

        diggHelper.setTracker(settings)
        diggHelper.setArticle(cellRef.article)
    }

    /**
     * A null item or article skips the report, and the same holds for the two methods below.
     */
    fun reportActionAtPosition(cellRef: ArticleItem?, position: Int) {
        cellRef?.article?.let {
            shareHelper.handleActionAt(it, position, StatEvents.DetailActions.LIST_POSITION)
        }
    }

    fun reportCommentClick(cellRef: ArticleItem?) {
        cellRef?.article?.let {
            shareHelper.handleAction(it, StatEvents.DetailActions.COMMENT)
        }
    }

    fun reportShareClick(cellRef: ArticleItem?) {
        cellRef?.article?.let {
            shareHelper.handleAction(it, StatEvents.DetailActions.DEFAULT)
        }
    }

    /**
     * Branches on article.mUserDigg: true sends a LikeEvent with likeBy "detail", false sends an
     * UnlikeEvent. action_position is put into the presenter's helper before either event is
     * built.
     */
    private fun reportDiggAction(article: com.ss.android.application.article.article.Article) {
        LikeHelper.onLikeChanged(article.mUserDigg, article)

        eventParamHelper.put("action_position", "tool_bar")
        if (article.mUserDigg) {
            with(AppEvents.LikeEvent()) {
                likeBy = "detail"
                EventTracker.sendEvent(BaseApplication.getInst() as Context, toV3(eventParamHelper) as StatisticEvent)
            }
        } else {
            val e: AppEvents.UnlikeEvent = AppEvents.UnlikeEvent()
            EventTracker.sendEvent(BaseApplication.getInst() as Context, e.toV3(eventParamHelper) as StatisticEvent)
        }
    }

    /**
     * onArticleLoaded may receive null when a full fetch fails inside getArticle.
     */
    interface OpinionDetailListener {
        fun onArticleLoaded(article: com.ss.android.application.article.article.Article?)
        fun onLoadFailed(e: Exception)
    }

    companion object {
        /**
         * With a non-blank UGC description, the title becomes the optional subcategory, then the
         * first price, each followed by " · ", then the rich title, then a newline and the
         * description. Otherwise the rich title is used as it is.
         */
        fun bindTitle(title: AutoCollapseTextView, article: com.ss.android.application.article.article.Article, expandable: Boolean, autoCollapse: Boolean) {
            val showUgc = !article.mUgcDescription.isNullOrBlank()
            title.setShareInfo(article.shareGroupId, article.mShareUrl, article.mTitle)
            val richText = CommentTextUtils.getDisplayText(article)
            val text = CommentTextUtils.buildRichText(richText, article.mRichSpan?.items, title.lineHeight)

            val x = if (showUgc) {
                val price = article.mMicroBlogPropsObj?.prices?.firstOrNull()
                val subcategory = article.mMicroBlogPropsObj?.mSubCategory
                SpannableStringBuilder().apply {
                    // charIndex marks where the next styled range starts, and appendStyled spans
                    // charIndex to length. For subcategory "Food", 0..4 gets the highlight style
                    // and " · " gets 4..7 in the normal style.
                    var charIndex = 0
                    // Appends the content and styles it with the given text appearance
                    val appendStyled = { style: Int, content: CharSequence ->
                        append(content)
                        setSpan(TextAppearanceSpan(title.context, style), charIndex, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        charIndex = length
                    }

                    if (!subcategory.isNullOrBlank()) {
                        appendStyled(R.style.NearbyOpinionTitleHighlightTag, subcategory)
                        appendStyled(R.style.NearbyOpinionTitleNormalTag, " · ")
                    }
                    if (!price.isNullOrBlank()) {
                        appendStyled(R.style.NearbyOpinionTitleHighlightTag, price)
                        appendStyled(R.style.NearbyOpinionTitleNormalTag, " · ")
                    }
                    if (!text.isNullOrBlank()) {
                        appendStyled(R.style.NearbyOpinionTitleNormalTag, text)
                    }

                    article.mUgcDescription?.let {
                        if (it.isNotBlank()) {
                            append("\n")
                            // The newline is appended outside appendStyled, so charIndex is moved
                            // past it by hand, which leaves it unstyled and starts the description
                            // span after it.
                            charIndex++
                            appendStyled(R.style.NearbyOpinionDescriptionTag, it)
                        }
                    }
                }
            } else {
                text
            }

            // Inserted articles always get the detail action and never auto-collapse, whatever the
            // flags say.
            val hasDetailAction = if (article.isInsertedGid) true else expandable
            val hasExpansion = if (article.isInsertedGid) false else autoCollapse
            // Empty content hides the view; otherwise the line limit comes from
            // OpinionSettings.feedMaxLines.
            if (x.isNullOrEmpty()) {
                title.visibility = View.GONE
            } else {
                title.visibility = View.VISIBLE
                title.maxLines = (OpinionModel.settings as OpinionSettings).feedMaxLines
                title.setAutoCollapse(hasExpansion)
                title.setExpandable(hasDetailAction)
                title.setContent(x)
                // The link movement method makes spans tappable, and the transparent highlight
                // removes the tap colour.
                title.movementMethod = LinkTouchMovementMethod.getInstance()
                title.highlightColor = Color.TRANSPARENT
            }
        }

        /**
         * The name falls back from the subscribe item's display name to mSource to mAuthorName.
         * The fallback only skips nulls, so an empty displayName is kept and hides the view even
         * when mSource is set.
         */
        fun bindAuthor(authorTextView: TextView, article: com.ss.android.application.article.article.Article?) {
            val authorName = article?.mSubscribeItem?.displayName
                    ?: article?.mSource
                    ?: article?.mAuthorName

            if (authorName.isNullOrBlank()) {
                ViewUtils.setVisibility(authorTextView, View.GONE)
                return
            }

            authorTextView.text = authorName

            // Verification comes from the subscribe item's user type when present, otherwise from
            // the author's; it sets a 16dp icon after the text, and a null verifyInfo passes a
            // null auth_type.
            val verifyInfo = if (article?.mSubscribeItem != null) {
                UserTypeUtils.toVerifyInfo(article.mSubscribeItem!!.userType)
            } else {
                article?.authorVerifyInfo
            }
            val iconSize = DimensionUtils.dpToPx(16, authorTextView.context).toInt()

            authorTextView.setCompoundDrawables(null, null, DrawableUtils.getVerifyDrawable(authorTextView.resources, verifyInfo?.auth_type, iconSize, iconSize), null)
            ViewUtils.setVisibility(authorTextView, View.VISIBLE)
        }

        /** The feed heads' name for [bindAuthor]. */
        fun bindSourceName(authorTextView: TextView, article: com.ss.android.application.article.article.Article?) =
            bindAuthor(authorTextView, article)

        /**
         * The list data is saved under key before routing, and the key is passed as
         * article_list_data_key so the viewer can look it up. The route opens with one of two
         * request codes depending on fromFeed.
         */
        fun openPhotoViewer(data: ArticleCardParams, listType: Int, key: String, groupId: Long?, position: Int, context: Context, fromFeed: Boolean, eventParamHelper: EventParamHelper) {
            AppData.inst().saveArticleListData(data, listType, key)
            val h = SmartRouter.buildRoute(context, "//topbuzz/opinion_photoviewer")
                    .withParam("group_id", groupId as Serializable?)
                    .withParam("position", position)
                    .withParam("enter_from", if (fromFeed) "opinion_feed" else "opinion_detail")
                    .withParam("list_type", listType)
                    .withParam("article_list_data_key", key)
                    .withEventHelper(eventParamHelper)

            if (fromFeed) h.open(2018) else h.open(2019)
        }
    }
}
