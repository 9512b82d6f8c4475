/*
 * Shows a vertical list of recommended users for a forum, with loading, error and user rows drawn
 * by separate binders of one MultiTypeAdapter. The activity seeds RecommendKolListViewModel with
 * users passed in the intent, observes its kolUsers LiveData, copies every emitted list into the
 * adapter and then calls loadData. It registers as a SubscribeListener in onCreate and unregisters
 * in onDestroy, patching the follow flag of a matching row when a subscription changes. Page enter
 * and leave events, with the time spent, are reported from onResume and onPause.
 */
package com.ss.android.application.app.opinions.hashtag

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.subscribe.service.SubscribeService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.opinions.hashtag.binder.RecommendKolBeanBinder
import com.ss.android.application.app.opinions.hashtag.binder.RecommendKolErrorBinder
import com.ss.android.application.app.opinions.hashtag.binder.RecommendKolLoadingBinder
import com.ss.android.application.app.opinions.hashtag.entity.RecommendKolUser
import com.ss.android.application.app.opinions.hashtag.viewmodel.RecommendKolListViewModel
import com.ss.android.application.subscribe.SubscribeListener
import com.ss.android.application.subscribe.SubscribeManager
import com.ss.android.application.userguide.event.EventReporter
import com.ss.android.article.master.id.R
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.topbuzz.base.ui.feed.util.ImageSizeProvider
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.StatusBarUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 话题推荐的KOL用户列表页
 */
class RecommendKolListActivity : AbsSlideBackActivity(), SubscribeListener {

    /**
     * Set in reportPageEnter and read in reportPageLeave to compute how long the page was visible.
     */
    private var resumeTimeMillis = 0L
    private val viewModel = RecommendKolListViewModel()
    private var source = ""
    private val pageId = 170L
    /**
     * Resolved lazily on first use, which is the addListener call in onCreate.
     */
    private val subscribeManager: SubscribeManager by lazy {
        ServiceLocator.getService(SubscribeService::class.java).getSubscribeManager()
    }
    private val adapter = MultiTypeAdapter()

    override fun getLayoutId(): Int {
        return R.layout.recommend_kol_list_activity_layout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        // Paired with removeListener in onDestroy.
        subscribeManager.addListener(this)
        pageInfo.put("enter_from", "recommend_card")
        initTitleBar()
        initRecyclerView()
    }

    private fun initTitleBar() {
        findViewById<View>(R.id.recommend_kol_title_layout).apply {
            this.findViewById<SSTextView>(R.id.title).setText(R.string.hashtag_recommend_kol)
            this.findViewById<SSImageView>(R.id.back).setOnClickListener {
                finish()
            }
        }
    }

    private fun initRecyclerView() {
        // The forum id doubles as the view model's cursor; missing extras give 0, and any value of
        // 0 or below closes the page before the adapter or the observer is set up.
        viewModel.cursor = intent.extras?.getLong("forum_id", 0) ?: 0
        if (viewModel.cursor <= 0) {
            finish()
            return
        }

        // A missing list becomes empty, so the page still opens and relies on loadData for its
        // content.
        val data = intent.extras?.getParcelableArrayList<RecommendKolUser.KolUserInfo>("RecommendKolUserModel") ?: emptyList()

        // The intent users are handed to the view model twice: through appendResult and as the
        // initial kolUsers value, which the observer below receives once it is registered.
        viewModel.appendResult(data.toList())
        viewModel.kolUsers.value = data.toMutableList()

        //init Adapter
        adapter.register(RecommendKolUser.LoadingState::class.java, RecommendKolLoadingBinder(viewModel))
        adapter.register(RecommendKolUser.ErrorState::class.java, RecommendKolErrorBinder(viewModel))
        adapter.register(RecommendKolUser.KolUserInfo::class.java, RecommendKolBeanBinder(eventParamHelper, subscribeManager))

        val rv = findViewById<RecyclerView>(R.id.recommendKolRv)
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rv.adapter = adapter

        val helper = com.ss.android.utils.ui.ListDiffer<RecommendKolUser>()

        // May be null; the diff computed by helper is dispatched to it only when it exists, while
        // adapter.items is replaced on every emission regardless.
        val lineDivider = ImageSizeProvider.create(adapter, 0)
        viewModel.kolUsers.observe(this, Observer {
            // A null emission shows an empty list.
            val newList = it ?: emptyList()
            adapter.items = newList
            lineDivider?.apply {
                helper.calculateDiff(newList).diffResult().dispatchUpdatesTo(this)
            }
        })
        viewModel.loadData()
    }

    override fun onEntityChanged(sourceId: Long, subscribed: Boolean) {
        // The work runs on the main dispatcher because it reads the RecyclerView and notifies the
        // adapter.
        CoroutineScope(ThreadPools.mainDispatcher).launch {
            val rv = findViewById<RecyclerView>(R.id.recommendKolRv)
            val rvAdapter = rv.adapter as MultiTypeAdapter
            val data = rvAdapter.items
            // Scans the adapter items, skipping non-user rows, and updates only the first user
            // whose uid equals sourceId; for example, sourceId 42 with rows [loading, user 7, user
            // 42] flips row 2 and stops.
            for (i in data.indices) {
                if (data[i] !is RecommendKolUser.KolUserInfo) continue
                val item = data[i] as RecommendKolUser.KolUserInfo
                if (item.uid == sourceId) {
                    // The item is changed in place, so the list held by the adapter shows the new
                    // follow state without being replaced.
                    item.isFollowing = subscribed
                    adapter.notifyItemChanged(i)
                    return@launch
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()
        reportPageEnter()
    }

    override fun onPause() {
        super.onPause()
        reportPageLeave()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscribeManager.removeListener(this)
    }

    private fun reportPageEnter() {
        // Example: resumed at 10,000 ms and paused at 25,000 ms, reportPageLeave sends a duration
        // of 15,000 ms.
        resumeTimeMillis = System.currentTimeMillis()
        // If no EventReporter service is registered, nothing is reported.
        ServiceLocator.getServiceOrNull(EventReporter::class.java)?.reportEvent(
            pageId,
            "all",
            source,
            pageInfo
        )
    }

    private fun reportPageLeave() {
        ServiceLocator.getServiceOrNull(EventReporter::class.java)?.reportEventWithDuration(
            pageId,
            "all",
            source,
            System.currentTimeMillis() - resumeTimeMillis,
            pageInfo
        )
    }
}
