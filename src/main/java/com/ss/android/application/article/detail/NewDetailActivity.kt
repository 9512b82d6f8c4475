package com.ss.android.application.article.detail

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.ss.android.application.app.opinions.ugc.loadArticleByGid
import com.ss.android.application.app.statistic.events.PageEventParams
import com.ss.android.application.app.statistic.events.SourceParam
import com.ss.android.application.app.core.EventSender
import com.ss.android.application.app.event.LargeImageDialogEvent
import com.ss.android.application.app.event.ShareDialogEvent
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.video.event.VideoCommentCloseEvent
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleDiggHelper
import com.ss.android.application.article.detail.newdetail.DetailInfoLayouts
import com.ss.android.application.article.share.ArticleShareHelper
import com.ss.android.detailaction.DetailActionParam
import com.ss.android.framework.statistic.event.StatEvents
import com.ss.android.framework.statistic.event.StatisticEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.event.StatEvent
import com.ss.android.framework.statistic.event.StatisticParams
import com.ss.android.uilib.base.page.AbsActivity
import com.ss.android.utils.GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.ss.android.application.article.opinion.utils.ArticleDownloadUtil
import com.ss.android.application.article.video.download.RequestDownloadVideoEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The article detail page. It is opened with the article's ids ("group_id"/"item_id", or the
 * "ext_" forms that notifications use) and where it was opened from ("ext_source_param" as a
 * SourceParam in JSON, or "detail_source" as {"Source": ...}); it loads the article's cell and
 * shows its title, source and content. Its statistic params are what ActivityRouter's hook
 * hands to the pages and events that are started from it.
 */
open class NewDetailActivity : AbsActivity(), AdBrowserHost, EventSender {
    var groupId: Long = 0L
        protected set
    var itemId: Long = 0L
        protected set
    var aggrType: Int = 0
        protected set
    var article: Article? = null
        protected set

    private var sourceParam = SourceParam()
    private var statisticParams: StatisticParams? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var titleView: TextView? = null
    private var sourceView: TextView? = null
    private var contentView: TextView? = null
    private var statusView: TextView? = null

    /** The extras under the article: its action bar (digg, bury, favor, share slots) and related items. */
    var infoHolder: ArticleInfoHolder? = null
        private set

    /** Shares the article from the action bar's share slots. */
    var shareHelper: ArticleShareHelper? = null
        private set

    /** The share dialog is showing over the page. */
    var shareDialogShowing = false
        private set

    /** The large image dialog is showing over the page (each event shows or closes it). */
    var largeImageShowing = false
        private set

    /** The page name sent with the statistics. */
    protected open val pageName: String = "article_detail"

    /** The action bar offers the save-video slot (a video's page). */
    protected open val saveVideoEnabled: Boolean = false

    override fun getLayoutId(): Int = R.layout.new_detail_activity

    override fun initData() {
        val intent = intent ?: return
        groupId = longExtra(intent, "group_id", "ext_group_id")
        itemId = longExtra(intent, "item_id", "ext_item_id").takeIf { it > 0L } ?: groupId
        aggrType = longExtra(intent, "aggr_type", "aggr_type").toInt()
        intent.getStringExtra("ext_source_param")?.let { json ->
            runCatching { GsonProvider.getGson().fromJson(json, SourceParam::class.java) }
                .getOrNull()?.let { sourceParam = it }
        }
        if (TextUtils.isEmpty(sourceParam.mSource)) {
            intent.getStringExtra("detail_source")?.let { json ->
                sourceParam.mSource = runCatching { JSONObject(json).optString("Source") }.getOrNull()
            }
        }
    }

    /** A long extra under either key, given as a number or (opened by route) as a string. */
    private fun longExtra(intent: android.content.Intent, key: String, altKey: String): Long {
        for (k in arrayOf(key, altKey)) {
            val value = intent.extras?.get(k) ?: continue
            val number = (value as? Number)?.toLong() ?: value.toString().toLongOrNull()
            if (number != null) return number
        }
        return 0L
    }

    override fun initViews() {
        titleView = findViewById(R.id.new_detail_title)
        sourceView = findViewById(R.id.new_detail_source)
        contentView = findViewById(R.id.new_detail_content)
        statusView = findViewById(R.id.new_detail_status)
        findViewById<View>(R.id.new_detail_info)?.let { info ->
            infoHolder = ArticleInfoHolder(this, layoutInflater, info, info, 0, 0, 0, 0, 0, false, false, saveVideoEnabled)
        }
        findViewById<View>(R.id.new_detail_share)?.setOnClickListener {
            article?.let { shareHelper?.showShareDialog(it, DetailActionParam(StatEvents.detailPage.position, 0, StatEvents.detailPage.position)) }
        }
        updateStatistic(true)
        EventBus.getDefault().register(this)
        if (groupId <= 0L) {
            showStatus(getString(R.string.new_detail_article_missing))
            return
        }
        showStatus(getString(R.string.new_detail_article_loading))
        scope.launch(Dispatchers.IO) {
            loadArticleByGid(groupId, itemId, "detail", "") { cell ->
                val loaded = cell?.article
                if (loaded == null) {
                    showStatus(getString(R.string.new_detail_article_missing))
                } else {
                    bindArticle(loaded)
                }
            }
        }
    }

    /** Shows the article and takes its ids for the statistics. */
    open fun bindArticle(article: Article) {
        this.article = article
        if (article.mGroupId > 0L) groupId = article.mGroupId
        if (article.mItemId > 0L) itemId = article.mItemId
        aggrType = article.mAggrType
        titleView?.text = article.mTitle
        sourceView?.text = if (TextUtils.isEmpty(article.mSource)) article.mAuthorName else article.mSource
        val body = if (!TextUtils.isEmpty(article.mContent)) article.mContent else article.mUgcDescription
        contentView?.text = if (TextUtils.isEmpty(body)) "" else Html.fromHtml(body)
        statusView?.visibility = View.GONE
        updateStatistic(false)
        bindInfo(article)
    }

    /**
     * Binds the article's extras and opens the share slots' channels through ArticleShareHelper;
     * the like and bury views like or bury the article and undo it, the favor view saves or
     * unsaves it, the save slot saves the video; a related item opens its own detail page.
     */
    private fun bindInfo(article: Article) {
        val holder = infoHolder ?: return
        holder.bindArticle(article)
        holder.bindInfo(ArticleDetailInfo(article.mGroupId), View.OnClickListener { view ->
            val related = (view.tag as? RelatedNewsHolder)?.article ?: return@OnClickListener
            startActivity(android.content.Intent(this, NewDetailActivity::class.java)
                .putExtra("group_id", related.mGroupId).putExtra("item_id", related.mItemId))
        }, null, this)
        val helper = shareHelper ?: ArticleShareHelper(this, EventParamHelper(javaClass.name), ENTRY_TYPE_DETAIL)
            .also { shareHelper = it }
        helper.setDetailActivity(this)
        DetailInfoLayouts.setItemClickListeners(holder.likeShareContainer) { view ->
            val type = view.getTag(DetailInfoLayouts.headerBgLayout) as? Int ?: return@setItemClickListeners
            DetailInfoLayouts.reportItemClick(type, article, helper)
        }
        val digg = ArticleDiggHelper(this).also { it.setArticle(article) }
        holder.digView?.setOnClickListener { if (digg.performDigg(true, true)) holder.updateDiggView(true) }
        holder.buryView?.setOnClickListener { if (digg.bury(true)) holder.updateBuryView(true) }
        holder.favorView?.setOnClickListener { helper.setArticle(article); helper.toggleSave(); holder.updateFavorView(true) }
        holder.saveVideoView?.setOnClickListener { view ->
            ArticleDownloadUtil.downloadVideoOrGallery(this, view, article, null, "detail", null)
        }
    }

    /** Sends event with the page's params and the params given. */
    override fun sendEvent(event: StatisticEvent, sourceParams: StatisticParams?, pageParams: StatisticParams?) {
        event.combineEvent(getStatisticParams(false))
        sourceParams?.let { event.combineEvent(it) }
        pageParams?.let { event.combineEvent(it) }
        EventTracker.onEvent(this, event)
    }

    protected fun showStatus(text: String) {
        statusView?.text = text
        statusView?.visibility = View.VISIBLE
    }

    override fun getSourceParam(): StatisticParams = sourceParam

    /** The page's params: its name and the article's ids; entering adds the enter type. */
    override fun getPageParam(enter: Boolean): StatisticParams {
        val params = PageEventParams()
        val map = LinkedHashMap<String, Any>()
        map["page_name"] = pageName
        map["group_id"] = groupId
        map["item_id"] = itemId
        map["aggr_type"] = aggrType
        if (enter) map["enter_type"] = "click"
        params.combineMap(map)
        return params
    }

    /** The source and page params of the page, as entered or as the source of the next page. */
    fun getStatisticParams(enter: Boolean): StatisticParams = buildSourceParams(enter)

    /**
     * Refreshes the params that getStatisticParams returned last; the first call (when the page
     * is entered) also records the detail page's enter event with them.
     */
    fun updateStatistic(first: Boolean) {
        val params = getStatisticParams(first)
        statisticParams = params
        if (first) {
            val event = object : StatEvent() {
                override fun getTagName(): String = "go_detail"
            }
            event.combineEvent(params)
            EventTracker.onEvent(this, event)
        }
    }

    /** The params of the last updateStatistic, or null before the first. */
    fun getLastStatisticParams(): StatisticParams? = statisticParams

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareDialogShoworDismiss(event: ShareDialogEvent) {
        shareDialogShowing = event.isShow
    }

    /** The comment panel of the article closed: the action bar shows the counts it changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) {
        if (event.id == groupId) article?.let { infoHolder?.bindArticle(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLargeImageDialogEvent(event: LargeImageDialogEvent) {
        largeImageShowing = !largeImageShowing
    }

    /** The article's author was blocked: the page closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBockUserResultEvent(event: BlockUserResultEvent) {
        if (event.isSuccess && event.isBlocked && article?.mAuthorId == event.userId.toString()) finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowDetailUserGuide(event: ShowDetailUserGuideEvent) = showStatus(getString(R.string.detail_user_guide))

    /** The share panel's save (ArticleShareHelper.repinAndDownload) of this page's article: its video is saved. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onRequestDownloadVideo(event: RequestDownloadVideoEvent) {
        if (event.article != null && event.article.mGroupId == groupId) {
            ArticleDownloadUtil.downloadVideoOrGallery(this, null, article ?: event.article, null, "detail", null)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        infoHolder?.destroyAds()
        shareHelper?.dismissDialog()
        scope.cancel()
        super.onDestroy()
    }

    private companion object {
        /** The share entry of a detail page. */
        const val ENTRY_TYPE_DETAIL = 200
    }
}
