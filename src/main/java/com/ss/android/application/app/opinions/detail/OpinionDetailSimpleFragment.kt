/*
 * Shows one opinion item as a repost-style body view, built once from the activity-scoped detail
 * data. The same view is then rebound on every change. The ViewModel loads lazily from intent
 * extras on first use inside setupOpinionBody, so mRootView must be set before that call. The
 * observer never replaces the body view, so its class is fixed by whatever item was present at
 * setup.
 */
package com.ss.android.application.app.opinions.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ss.android.application.app.opinions.OpinionBodyViewFactory
import com.ss.android.application.app.opinions.feed.view.AbsOpinionBodyView
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.article.master.id.R
import com.ss.android.application.article.video.event.CommentClickEvent
import com.ss.android.application.article.video.event.VideoCommentCloseEvent
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OpinionDetailSimpleFragment : OpinionDetailBaseFragment() {

    private lateinit var mRootView: FrameLayout

    private lateinit var mOpinionBodyView: AbsOpinionBodyView

    /**
     * This is null without an activity. The instance is shared with other fragments of the same
     * activity, so any later call to loadArticleList does nothing.
     */
    private val mViewModel by lazy {
        activity?.run {
            val listType = intent?.getIntExtra("list_type", 1) ?: 1
            val articleListDataKey =
                intent?.getStringExtra("article_list_data_key") ?: ""

            ViewModelProviders.of(this).get(OpinionDetailViewModel::class.java).apply {
                loadArticleList(listType, articleListDataKey)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.opinion_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRootView = view.findViewById(R.id.opinion_layout)
        setupOpinionBody()
        mViewModel?.run {
            // Observation ends when this view is destroyed, because it uses the view's lifecycle
            // owner.
            getDetailData()?.observe(this@OpinionDetailSimpleFragment.viewLifecycleOwner, OpinionDetailSimpleObserver(this, this@OpinionDetailSimpleFragment))
        }
    }

    /**
     *  Observer of [OpinionDetailViewModel.getDetailData]
     */
    class OpinionDetailSimpleObserver(
        private val viewModel: OpinionDetailViewModel,
        private val fragment: OpinionDetailSimpleFragment
    ) : Observer<ArticleItem> {

        override fun onChanged(t: ArticleItem?) {
            // Null items are ignored. A non-null item is bound into the existing view with the
            // ViewModel's list style, or 1 when none is set.
            t?.run {
                fragment.mOpinionBodyView.bindData(
                    this,
                    null,
                    viewModel.getListStyleData().value ?: 1,
                    1000
                )
            }
        }
    }

    private fun setupOpinionBody() {
        context?.run {
            val viewModel = mViewModel
            // This is null when the list lookup found no item at its position, and it goes to the
            // factory as it is.
            val item = viewModel?.getDetailData()?.value
            mOpinionBodyView = OpinionBodyViewFactory.createRepostBodyView(this, item).apply {
                mIsContentExpandable = true
                mEventParamHelper = EventParamHelper(this@OpinionDetailSimpleFragment.eventParamHelper, javaClass.simpleName)
            }
            // The view is added with the FrameLayout's default layout params, and no margins are
            // set here.
            mRootView.addView(mOpinionBodyView)
        }
    }

    /**
     * The overrides are re-annotated so EventBus delivers these events to this class on the main
     * thread. The base class still does the handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCommentClickEvent(event: CommentClickEvent) = super.onCommentClickEvent(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) = super.onVideoCommentCloseEvent(event)
}
