package com.ss.android.application.app.opinions.detail

import android.os.Bundle
import androidx.lifecycle.ViewModelProviders
import com.ss.android.application.app.event.CommentTotalCountEvent
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent
import com.ss.android.application.article.article.ArticleStyleUtils
import com.ss.android.application.article.detail.ShowDetailUserGuideEvent
import com.ss.android.application.article.detail.newdetail.comment.CommentListChangeEvent
import com.ss.android.application.article.myposts.event.PostEvent
import com.ss.android.application.article.opinion.OpinionRouter
import com.ss.android.application.commentbusiness.CommentCountEvents
import com.ss.android.article.ugc.event.UgcEditUploadSuccessEvent
import com.ss.android.buzz.state.ItemSelection
import com.ss.android.buzz.state.ViewState
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.page.AbsActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The detail page of an opinion post, opened with the "list_type" and "article_list_data_key"
 * extras that name the saved cell. A repost shows in [OpinionDetailSimpleFragment], any other
 * post in [OpinionDetailFragment].
 */
class OpinionDetailActivity : AbsActivity() {

    override fun getLayoutId(): Int = R.layout.opinion_detail_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        if (savedInstanceState != null) return
        val viewModel = ViewModelProviders.of(this).get(OpinionDetailViewModel::class.java).apply {
            loadArticleList(intent.getIntExtra("list_type", 1), intent.getStringExtra("article_list_data_key") ?: "")
        }
        val listStyle = viewModel.getDetailData()?.value?.article?.mListStyle ?: 0
        val fragment = if (ArticleStyleUtils.isRepost(listStyle)) OpinionDetailSimpleFragment() else OpinionDetailFragment()
        supportFragmentManager.beginTransaction().replace(R.id.opinion_detail_container, fragment).commit()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private val viewModel get() = ViewModelProviders.of(this).get(OpinionDetailViewModel::class.java)

    /** The article shown, or null before it is loaded. */
    private val shown get() = viewModel.getDetailData()?.value?.article

    /** Binds the shown item again, so that the page shows its changed counts. */
    private fun rebind() = viewModel.getDetailData()?.run { value = value }

    /** An edit of the shown post: the page loads it again from the server. */
    private fun reloadIfShown(params: OpinionRouter.OpinionParams) {
        if (params.primaryId == shown?.mItemId) viewModel.fetchOpinionItem()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpinionUgcRePostEdit(params: OpinionRouter.OpinionCardParams) = reloadIfShown(params)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpinionUgcEditMedia(params: OpinionRouter.OpinionParamsWithEditable) = reloadIfShown(params)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpinionUgcEditArticle(params: OpinionRouter.SimpleOpinionParams) = reloadIfShown(params)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpinionUgcEditUploadSuccess(event: UgcEditUploadSuccessEvent) = viewModel.fetchOpinionItem()

    /** The page has no user guide of its own: nothing shows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowDetailUserGuide(event: ShowDetailUserGuideEvent) {
    }

    /** The shown post was deleted: the page closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteUgcArticleEvent(event: ItemSelection) {
        if (event.itemId == shown?.mItemId?.toString()) finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteUgcArticleEvent(event: PostEvent) {
        if (event.isDelete && event.success && event.itemId == shown?.mItemId?.toString()) finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDetailCommentLoadedEvent(event: CommentTotalCountEvent) {
        rebind()
    }

    /** A negative count gives only the change: the shown count plus it, stored back on the event. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentListCountUpdatedEvent(event: CommentCountEvents) {
        val article = shown ?: return
        if (event.groupId != article.mGroupId) return
        if (event.commentCount < 0) event.commentCount = article.mCommentCount + event.delta
        article.mCommentCount = event.commentCount
        rebind()
    }

    /** The like and bury state of the shown item changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiggBuryEvent(event: ViewState.ExpandedViewState) {
        shown?.apply {
            mUserDigg = event.userDigg
            mDiggCount = event.diggCount
            mUserBury = event.userBury
            mBuryCount = event.buryCount
        } ?: return
        rebind()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentListChangeEvent) {
        rebind()
    }

    /** The author of the shown post was blocked: the page closes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBockUserResultEvent(event: BlockUserResultEvent) {
        if (event.isSuccess && event.isBlocked && event.userId.toString() == shown?.mAuthorId) finish()
    }
}
