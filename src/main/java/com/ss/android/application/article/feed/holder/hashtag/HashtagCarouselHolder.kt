/*
 * Shows an article's hashtags as a horizontal card carousel with at most eight cards, plus a
 * trailing "more" item when there are more than eight. It opens a hashtag list page when that item
 * or the more text is tapped, or when a rightward scroll settles at the end. bindArticle sets the
 * title and calls setupHashtags, which builds a fresh adapter and installs the item view's
 * attach-state listener. On each attach after a detach, that listener sends one impression per
 * shown hashtag and one bundle show event. The holder registers with the subscribe service in
 * initTopView and unregisters in onUnbind, and in between it mirrors subscription changes into the
 * bound article's hashtags.
 */
package com.ss.android.application.article.feed.holder.hashtag

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.subscribe.service.SubscribeServiceManager
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.app.topic.stats.HashtagBundleCardClick
import com.ss.android.application.app.topic.stats.HashtagBundleCardShow
import com.ss.android.application.app.topic.stats.TopicImpression
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.list.FeedListContext
import com.ss.android.application.article.feed.layout.LayoutResourceGetHelper
import com.ss.android.application.article.view.feed.FeedCardOverScrollRecyclerView
import com.ss.android.application.subscribe.SubscribeListener
import com.ss.android.article.master.id.R
import com.ss.android.framework.statistic.event.EventTracker
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.recyclerview.DetachAware
import com.ss.android.uilib.recyclerview.ReleaseAware
import com.ss.android.utils.DimensionUtils
import me.drakeet.multitype.MultiTypeAdapter
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

class HashtagCarouselHolder(
    parent: ViewGroup,
    context: Context,
    listAdapter: TopBuzzListAdapter,
    listContext: FeedListContext,
    helper: EventParamHelper
) : FeedBaseHolder(parent, context, listAdapter, listContext, helper), SubscribeListener, DetachAware,
    ReleaseAware {

    private val eventParamHelper = helper

    private lateinit var hashtagTitleText: SSTextView

    private lateinit var hashtagMoreText: SSTextView

    private lateinit var hashtagsWrapper: FeedCardOverScrollRecyclerView

    private var moreClickListener: ThrottledClickListener? = null

    /**
     * Nonzero while openHashtagListPage is cooling down; a delayed post on hashtagMoreText resets
     * it to 0 after 1000 ms.
     */
    private var impressionTime = 0L

    private var article: ArticleItem? = null

    private var attachStateListener: View.OnAttachStateChangeListener? = null

    /**
     * Set on attach so show events go out only once per attach; onDetached and the view's detach
     * callback clear it.
     */
    private var attached = false


    override fun getLayoutResId(): Int {
        return LayoutResourceGetHelper.getHashtagCarouselLayout()
    }

    override fun initTopView(topView: View, helper: EventParamHelper?) {
        hashtagTitleText = topView.findViewById(R.id.hashtag_title)
        hashtagMoreText = topView.findViewById(R.id.hashtag_more)
        hashtagsWrapper = topView.findViewById(R.id.hashtags_recyclerview)

        hashtagsWrapper.addItemDecoration(ItemSpacingDecoration())
        hashtagsWrapper.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            // Holds only the sign of the latest scroll delta, so a final leftward move before the
            // scroll goes idle prevents the open.
            private var scrolledRight = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is RecyclerView's idle state; the cast relies on setupHashtags having
                // installed a LinearLayoutManager.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Idle at the last item after scrolling right opens the full hashtag list
                if (newState == 0 && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount-1 && scrolledRight) {
                    openHashtagListPage()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrolledRight = dx>0
            }
        })

        // Paired with removeListener in onUnbind, so onStateChanged can fire only between view
        // setup and unbind.
        SubscribeServiceManager.getService().addListener(this@HashtagCarouselHolder)
    }

    override fun bindArticle(article: ArticleItem?, manager: Int, avoidClick: AtomicBoolean) {
        // Binding an equal article again returns here, leaving the adapter, listeners and sent
        // events untouched.
        if (article == this.article) return
        this.article = article
        hashtagTitleText.text = article?.title
        val hashtags = article?.hashtagInfoList
        // Drops the previous article's handler, because the handler is reattached below only when
        // there are more than eight hashtags.
        hashtagMoreText.setOnClickListener(null)

        // The title is updated before this return; with no hashtags, the carousel is cleared.
        if (article == null || hashtags == null || hashtags.isEmpty()) {
            hashtagsWrapper.adapter = null
            return
        }

        // Must exist before setupHashtags, because HashtagMoreBinder receives this instance; the
        // more text and the "more" card then share one handler.
        moreClickListener = object : ThrottledClickListener(2000) {
            override fun doClick(view: View?) {
                openHashtagListPage()
            }
        }

        setupHashtags(hashtags, article)
        // For example, 9 hashtags give 8 cards, a "more" card and a clickable more text, while
        // exactly 8 give neither.
        if (hashtags.size > 8) {
            hashtagMoreText.setOnClickListener(moreClickListener)
        }
    }

    private fun openHashtagListPage() {
        // Ignore repeated opens within one second
        if (impressionTime == 0L) {
            impressionTime = System.currentTimeMillis()
            hashtagMoreText.postDelayed({
                impressionTime = 0L }, 1000)

                // The params carry every hashtag as a JSON string, not just the eight cards shown.
                article?.let {

                val params = hashMapOf<String, Any>(
                    "title" to it.title,
                    "items" to it.hashtagInfoList.map { hashtag -> hashtag.toJsonString() }
                )

                // Added only when a current category exists; the param named category_name wins,
                // and the category is the fallback.
                categoryProvider.getCurrentCategory()?.category?.let {
                    params["channel_id"] = eventParamHelper.getParamOrDefault("category_name", it)
                }

                params["bundle_type"] = "carousel"

                com.bytedance.router.RouteBuilder.buildRoute(context, "//hashtag_list")
                    .withParam("route", "/HashtagListPage")
                    .withParam("params", params)
                    .open()


                // Sent only when a page was actually opened, tagged with the first hashtag's
                // impression id.
                HashtagBundleCardClick(
                    it.groupId.toString(),
                    it.itemId.toString(),
                    it.hashtagInfoList?.firstOrNull()?.imprId,
                    mListContext.eventParamHelper
                ).let {
                    it.setBundleType("carousel")
                    it.send()
                }
            }
        }
    }

    private fun setupHashtags(hashtags: ArrayList<HashtagDetail>, article: ArticleItem) {
        // A new layout manager and adapter are built on each bind, so nothing from the previous
        // article's list carries over.
        hashtagsWrapper.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = MultiTypeAdapter()
        adapter.register(HashtagDetail::class.java, HashtagCardBinder(article, mListContext))
        adapter.register(HashtagMoreItem::class.java, HashtagMoreBinder(moreClickListener))
        hashtagsWrapper.adapter = adapter
        if (hashtags.size > 8) {
            val newList = mutableListOf<Any>()
            // Keeps the first eight, so the "more" card always sits at position 8.
            newList.addAll(hashtags.subList(0, 8))
            newList.add(HashtagMoreItem())
            adapter.setItems(newList)
            adapter.notifyDataSetChanged()
        } else {
            adapter.setItems(hashtags)
            adapter.notifyDataSetChanged()
        }

        // Called only when there are hashtags, so an article without them installs no impression
        // listener here.
        setupAttachListener()
    }

    override fun onUnbind() {
        SubscribeServiceManager.getService().removeListener(this@HashtagCarouselHolder)
    }

    override fun onDetached() {
        attached = false
    }

    private fun setupAttachListener() {
        // Reuses the existing listener; because it reads this.article when the view attaches, one
        // instance serves every later bind.
        val listener = attachStateListener ?: object : View.OnAttachStateChangeListener {
            override fun onViewDetachedFromWindow(v: View?) {
                attached = false
            }

            override fun onViewAttachedToWindow(v: View) {
                // Repeated attach callbacks without a detach in between send nothing.
                if (attached) return

                attached = true
                val items = article?.hashtagInfoList

                if (items.isNullOrEmpty()) return
                // Uses the same cap of eight as the carousel; for example, 12 hashtags send 8
                // TopicImpression events, then one HashtagBundleCardShow.
                val showItems = items.subList(0, min(items.size, 8))

                showItems.forEach { hashtag ->
                    TopicImpression(null).let {
                        it.setBundleCardId(article?.groupId?.toString())
                        it.setTopicId(hashtag.id.toString())
                        it.setImprId(hashtag.imprId)
                        it.setEnterFrom(mListContext.eventParamHelper?.getParam("enter_from"))
                        it.setTopicClass(1)
                        it.setImpressionBy("hashtag_bundle_card")
                        it.setViewTab(mListContext.eventParamHelper?.getParam("view_tab"))
                        it.setCategoryName(mListContext.eventParamHelper?.getParam("category_name"))
                        it.setCellType(article?.cellType?.toString())
                        // Hot and new hashtags are reported with their own status codes
                        it.setRecommendItemStatus(when (hashtag.label) {
                            "hot" -> "1"
                            "new" -> "2"
                            else -> "0"
                        })
                        it.setBundleType("carousel")

                        EventTracker.sendEvent(it)
                    }
                }

                HashtagBundleCardShow(
                    article?.groupId?.toString(),
                    article?.itemId?.toString(),
                    article?.hashtagInfoList?.firstOrNull()?.imprId,
                    mListContext.eventParamHelper
                ).let {
                    it.setBundleType("carousel")
                    it.send()
                }
            }
        }

        attachStateListener = listener
        // Removing before adding keeps one registration even though every bind with hashtags calls
        // this.
        itemView?.removeOnAttachStateChangeListener(listener)
        itemView?.addOnAttachStateChangeListener(listener)
    }

    override fun onStateChanged(id: Long, subscribed: Boolean, reason: Int) {
        // Only the first hashtag with a matching id is updated, setting 1 for subscribed and 0
        // otherwise.
        article?.hashtagInfoList?.firstOrNull { it.id == id }?.let {
            it.userSubscription = if (subscribed) 1 else 0
        }

    }

    override fun onRelease() {
    }

    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Both insets are converted from dp on every call, using the application context
            // rather than the view's.
            val space = DimensionUtils.dpToPx(10, BaseApplication.getInst()).toInt()
            val startSpace = DimensionUtils.dpToPx(16, BaseApplication.getInst()).toInt()
            // The first card gets a 16 dp left inset and every later card a 10 dp gap; no card
            // gets a right inset.
            if (parent.getChildAdapterPosition(view) != 0) {

                outRect.set(space, 0 , 0, 0)
            } else {
                outRect.set(startSpace, 0 , 0, 0)
            }
        }

    }

}
