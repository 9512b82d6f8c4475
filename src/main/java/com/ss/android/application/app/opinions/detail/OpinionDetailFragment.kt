/*
 * Shows one opinion item on a detail screen and picks the body view's class from the item's list
 * style. The ViewModel belongs to the host activity and loads lazily from intent extras the first
 * time it is used, which happens inside setupOpinionBody. So onViewCreated must assign mRootView
 * before that call, and it registers OpinionDetailObserver afterwards. When an update brings a
 * different list style, the observer swaps in a new body view before binding.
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
import com.ss.android.uilib.utils.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OpinionDetailFragment : OpinionDetailBaseFragment() {

    private lateinit var mRootView: FrameLayout

    private lateinit var mOpinionBodyView: AbsOpinionBodyView

    // default list style until the detail data provides one
    private var mListStyle: Int = 47

    /**
     * This is null when there is no activity. Every fragment of the activity shares one instance,
     * and loadArticleList loads only on its first call. A missing "list_type" falls back to 1, and
     * a missing key falls back to "".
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
            // The observer is tied to the view lifecycle, so it is removed when this view is
            // destroyed and does not pile up when the view is recreated.
            getDetailData()?.observe(this@OpinionDetailFragment.viewLifecycleOwner, OpinionDetailObserver(this, this@OpinionDetailFragment))
        }
    }

    /**
     *  Observer of [OpinionDetailViewModel.getDetailData]
     */
    class OpinionDetailObserver(
        private val viewModel: OpinionDetailViewModel,
        private val fragment: OpinionDetailFragment
    ) : Observer<ArticleItem> {

        override fun onChanged(t: ArticleItem?) {
            updateBody(t)
        }

        fun updateBody(data: ArticleItem?) {
            data?.run {

                // rebuild the body view when the list style has changed
                if (fragment.mListStyle != article.mListStyle) {
                    fragment.mRootView.removeView(fragment.mOpinionBodyView)
                    fragment.setupOpinionBody()
                }

                // The style passed here comes from the ViewModel's list style data, or 1 if it has
                // none. It is separate from the article style that chose the view class.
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
            // The first access to mViewModel just above triggers the load, so an item is normally
            // present here. Without one, the style stays 47.
            mListStyle = viewModel?.getDetailData()?.value?.article?.mListStyle ?: 47

            mOpinionBodyView = OpinionBodyViewFactory.createBodyView(mListStyle, this).apply {
                mIsContentExpandable = true
                mEventParamHelper = EventParamHelper(this@OpinionDetailFragment.eventParamHelper, javaClass.simpleName)
            }

            // 16 dp is converted to pixels and used as the left and right margins, and the height
            // wraps the content.
            val paddingH = ViewUtils.dpToPx(this, 16).toInt()
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                leftMargin = paddingH
                rightMargin = paddingH
            }
            mRootView.addView(mOpinionBodyView, layoutParams)
        }
    }

    /**
     * These overrides exist only to carry the EventBus annotation on this class, so the events
     * arrive on the main thread. The base implementation handles them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onCommentClickEvent(event: CommentClickEvent) = super.onCommentClickEvent(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onVideoCommentCloseEvent(event: VideoCommentCloseEvent) = super.onVideoCommentCloseEvent(event)
}
