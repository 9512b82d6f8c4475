package com.ss.android.application.article.feed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator;
import com.bytedance.i18n.business.opinions.service.params.GallerySuccessEvent;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppListener;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.nativeprofile.proflietab.UgcUploadEvent;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleExtensionsKt;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.feed.callback.FeedCallback;
import com.ss.android.application.article.feed.list.FeedListContext;
import com.ss.android.application.article.feed.view.ArticleRecycleView;
import com.ss.android.application.article.myposts.event.PostEvent;
import com.ss.android.application.article.opinion.OpinionRouter;
import com.ss.android.application.article.opinion.ugc.OpinionRepost;
import com.ss.android.application.article.opinion.utils.OpinionReporterProxy;
import com.ss.android.application.article.video.AutoPlayHelper;
import com.ss.android.application.article.video.VideoPlayHelper;
import com.ss.android.application.article.video.api.VideoPlayer;
import com.ss.android.application.article.video.api.VideoPlayerProvider;
import com.ss.android.application.article.video.download.DownloadFailEvent;
import com.ss.android.application.article.video.download.UpdateDownloadProgressEvent;
import com.ss.android.application.callback.DislikeService;
import com.ss.android.application.callback.ShareTracker;
import com.ss.android.application.commentbusiness.comment.CommentDataSource;
import com.ss.android.application.social.SocialFileHelper;
import com.ss.android.article.master.id.R;
import com.ss.android.framework.handler.WeakHandler;
import com.ss.android.framework.page.AbsFragment;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.post.DeletePostEvent;
import com.ss.android.topbuzz.feed.cell.base.CardViewCallback;
import com.ss.android.topbuzz.feed.cell.base.FeedCardView;
import com.ss.android.uilib.feed.footer.BaseFooterHolder;
import com.ss.android.uilib.feed.guide.UserGuideFloatingView;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.kit.string.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ArticleFeedFragment extends AbsFragment implements
        AppCore.StateListener, AppCore.DataListener, AppListener, FeedListContext, FeedCallback, AutoPlayHelper.Host,
        VideoPlayerProvider, CommentDataSource.CommentProvider, WeakHandler.IHandler, CardViewCallback {

    protected Context context;
    protected long categoryId;
    protected boolean hasPendingRefresh;
    protected VideoPlayHelper playHelper;

    protected boolean isAttached = false;

    public VideoPlayer videoPlayer = null;
    androidx.fragment.app.b loadingDialogFragment;
    private ProgressDialog loadingDialog;
    protected ShareTracker iShareTracker;
    protected DislikeService dislikeService;
    protected ArticleListAdapter adapter;
    protected ArticleRecycleView recyclerView;
    protected final List<ArticleItem> articleItems = new ArrayList<>();
    /**
     * Messages are handled on the main looper through a WeakHandler with this fragment as the
     * receiver.
     */
    protected WeakHandler handler = new WeakHandler(Looper.getMainLooper(), this);
    /**
     * Group ids already passed to fetchRepostFeed. An id is never removed, so each group is
     * fetched and inserted at most once in this fragment's life.
     */
    private ArrayList<Long> pendingGroupIds = new ArrayList<>();
    /**
     * Despite the name, this also holds group ids. It stops a second replace fetch for a group
     * while one is in flight, and replacePlaceholderItem clears the id.
     */
    private ArrayList<Long> pendingItemIds = new ArrayList<>();

    @Override
    public boolean hasMore() {
        return true;
    }

    protected boolean isDisplayEmpty() {
        return false;
    }

    protected boolean isPreviewMode() {
        return false;
    }

    @Override
    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    protected View getHeaderView() {
        return null;
    }

    protected void onItemsLoaded(List<ArticleItem> data) {
    }

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void loadMore();

    protected abstract int getListType();

    protected abstract CategoryItem getCategoryItem();

    protected void onListEmpty() {
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected void onListRefresh() {

    }

    protected void onUserVisibilityChanged(boolean visible) {
    }

    protected void beforeRefresh() {
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    protected void onRepostUpdated(FeedCardView cell, ArticleItem item) {

    }

    /**
     * The insert index is the first isUgcItem() entry; without one it is the last index, so the
     * new item lands before the last entry. For example, [A, B, ugc, C] gives index 2, [A, B, C]
     * also gives index 2 (ahead of C), and an empty list gives 0. The return value is always 0 and
     * only satisfies the fetch callback.
     */
    private Object insertFeedItem(ArticleItem articleItem) {
        // 插入位置：第一个 isUgcItem() 的条目；没有时为最后一条的位置
        int dataItemCountBeforeHead = 0;
        int totalItemCount = (articleItems != null) ? articleItems.size() : -1;
        if (totalItemCount > 0) {
            for (int i = 0; i < totalItemCount; i++) {
                dataItemCountBeforeHead = i;
                if (articleItems.get(i).isUgcItem()) {
                    break;
                }
            }
        }
        if (articleItems != null && adapter != null && recyclerView != null) {
            // For list types other than 10, an inner opinion link is built from the group id. This
            // happens only when mOpenUrl is empty, so a URL that is already set is kept.
            if (articleItem != null && articleItem.article != null && getListType() != 10
                    && StringUtils.isEmpty(articleItem.article.mOpenUrl)) {
                articleItem.article.mOpenUrl = "sslocal://inner_opinion?category=534&group_id="
                        + articleItem.article.mGroupId + "&mode=microblog&title=Opini";
            }
            if (getContext() != null
                    && articleItem != null
                    && articleItem.article != null) {
                SharedPreferences guide = getContext().getSharedPreferences("EDIT_GUIDE_NAME", Context.MODE_PRIVATE);
                boolean hasShowGuideBefore = guide.getBoolean("EDIT_GUIDE_KEY", false);
                // The edit guide is attached only while the "EDIT_GUIDE_KEY" preference is false.
                // This method never sets the preference.
                if (!hasShowGuideBefore) {
                    UserGuideFloatingView.GuideOption guideOption = new UserGuideFloatingView.GuideOption();
                    guideOption.text = getContext().getString(R.string.ugc_edit_guide);
                    guideOption.type = 1;
                    guideOption.position = 0;
                    guideOption.offsetPx = (int) ViewUtils.dpToPx(6);

                    articleItem.article.mEditGuideOption = guideOption;
                }
            }
            articleItems.add(dataItemCountBeforeHead, articleItem);
            // articleItems gets the computed index, but the adapter is only handed the item, so
            // the two lists stay aligned only if insertItem places it the same way.
            adapter.insertItem(articleItem);
            recyclerView.smoothScrollToPosition(dataItemCountBeforeHead);
        }
        return 0;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpinionUgcRepost(OpinionRouter.OpinionCardParams opinionCardParams) {
        if (!isAdded() || opinionCardParams == null) {
            return;
        }
        if (opinionCardParams.isEnabled()) {
            replaceRepostFeed(opinionCardParams.getTitle(), opinionCardParams.getPrimaryId(), opinionCardParams.getSecondaryId());
        } else {
            if (opinionCardParams.getCard() == null) {
                return;
            }
            OpinionRepost.OpinionRepostBean card = opinionCardParams.getCard();
            // The repost count is bumped only when both ids are positive, and only on the first
            // matching item.
            if (card.getGroupId() > 0 && card.getItemId() > 0) {
                for (ArticleItem match : articleItems) {
                    if (match != null && match.article != null
                            && match.article.mGroupId == card.getGroupId() && match.article.mItemId == card.getItemId()) {
                        //找到了
                        Article origin = match.article;
                        origin.mRepostCount++;
                        adapter.refreshItem(match);
                        break;
                    }
                }
            }
            // The end and start times are passed as the reason and primary ids.
            refreshOpinionFeed(opinionCardParams, opinionCardParams.getEndTime(), opinionCardParams.getStartTime());
        }
    }

    private void fetchRepostFeed(String title, long postGroupId, long postItemId) {
        if (!isCategoryVisible(title)) {
            return;
        }
        if (pendingGroupIds == null) {
            return;
        } else if (postGroupId <= 0 || postItemId <= 0) {
            return;
        } else if (pendingGroupIds.contains(postGroupId)) {
            return;
        }
        CategoryItem categoryItem = getCategoryItem();
        pendingGroupIds.add(postGroupId);
        OpinionServiceLocator.INSTANCE.getCategoryLoader().fetchArticle(postGroupId, postItemId, categoryItem.category,
                categoryItem.config_mark, item -> insertFeedItem(item));

    }

    private void replaceRepostFeed(String title, long postGroupId, long postItemId) {
        if (!isCategoryVisible(title)) {
            return;
        }
        if (postGroupId <= 0 || postItemId <= 0) {
            return;
        } else if (pendingItemIds.contains(postGroupId)) {
            return;
        }
        CategoryItem categoryItem = getCategoryItem();
        pendingItemIds.add(postGroupId);
        OpinionServiceLocator.INSTANCE.getCategoryLoader().fetchArticle(postGroupId, postItemId, categoryItem.category,
                categoryItem.config_mark, item -> replacePlaceholderItem(postGroupId, postItemId, item));
    }

    /**
     * The pending id is cleared first, so the group can be requested again even when no
     * placeholder is found.
     */
    private Object replacePlaceholderItem(long groupId, long itemId, ArticleItem articleItem) {
        pendingItemIds.remove(Long.valueOf(groupId));
        // 在列表中找到与 groupId / itemId 对应的 UGC 条目
        int totalItemCount = (articleItems != null) ? articleItems.size() : -1;
        boolean found = false;
        int index = 0;
        if (totalItemCount > 0) {
            for (int i = 0; i < totalItemCount; i++) {
                index = i;
                ArticleItem item = articleItems.get(i);
                if (item != null && item.isUgcItem() && item.article != null
                        && (item.article.getPendingItemId() == itemId || item.article.getPendingGroupId() == groupId)) {
                    found = true;
                    break;
                }
            }
        }
        if (!found) {
            return 0;
        }
        if (adapter != null && recyclerView != null) {
            if (articleItem != null && articleItem.article != null && getListType() != 10
                    && StringUtils.isEmpty(articleItem.article.mOpenUrl)) {
                articleItem.article.mOpenUrl = "sslocal://inner_opinion?category=534&group_id="
                        + articleItem.article.mGroupId + "&mode=microblog&title=Opini";
            }
            articleItems.set(index, articleItem);
            recyclerView.smoothScrollToPosition(index);
            // 同步替换 adapter 数据中对应的条目
            int adapterItemCount = adapter.getData().size();
            boolean adapterFound = false;
            int adapterIndex = 0;
            for (int i = 0; i < adapterItemCount; i++) {
                ArticleItem item = (ArticleItem) adapter.getData().get(i);
                // The adapter search also requires isKOL. The adapter row may therefore stay
                // unchanged even though articleItems was replaced.
                if (item != null && item.isUgcItem() && item.article != null && ArticleExtensionsKt.isKOL(item.article)
                        && (item.article.getPendingItemId() == itemId || item.article.getPendingGroupId() == groupId)) {
                    adapterFound = true;
                    adapterIndex = i;
                    break;
                }
            }
            if (adapterFound) {
                adapter.getData().set(adapterIndex, articleItem);
                // Adapter positions include header rows. For example, with 1 header, data index 3
                // is refreshed at position 4.
                adapter.notifyItemChanged(adapter.getHeaderCount() + adapterIndex);
            }
        }
        return 0;
    }

    private void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpinionUgcPostArticle(OpinionRouter.SimpleOpinionParams simpleOpinionParams) {
        if (!isAdded() || simpleOpinionParams == null) {
            return;
        }
        if (simpleOpinionParams.isEnabled()) {
            replaceRepostFeed(simpleOpinionParams.getTitle(), simpleOpinionParams.getPrimaryId(), simpleOpinionParams.getSecondaryId());
        } else {
            refreshOpinionFeed(simpleOpinionParams,simpleOpinionParams.getSecondaryId(),simpleOpinionParams.getPrimaryId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpinionUgcPostMedia(OpinionRouter.OpinionParamsWithEditable o1) {
        if (!isAdded() || o1 == null) {
            return;
        }
        if (o1.isEnabled()) {
            replaceRepostFeed(o1.getTitle(), o1.getPrimaryId(), o1.getSecondaryId());
        } else {
            refreshOpinionFeed(o1, o1.getSecondaryId(), o1.getPrimaryId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUGCUpload(UgcUploadEvent event) {
        if (event == null) {
            return;
        }
        onListRefresh();
    }

    protected void refreshOpinionFeed(OpinionRouter.OpinionParams o1, long reason, long primary) {
        if (!isCategoryVisible(o1.getTitle())) {
            return;
        }
        onListRefresh();
        //250ms 后滚动到第一项
        if (recyclerView != null) {
            // Scrolling to the first row is posted 250 ms later instead of run immediately. It is
            // skipped when there is no recyclerView.
            recyclerView.postDelayed(this::scrollToTop, 250);
        }
        if (reason > 0 && primary > 0) {
            fetchRepostFeed(o1.getTitle(), reason, reason);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDownloadProgress(UpdateDownloadProgressEvent event) {
        if (event == null) {
            return;
        }
        onVideoSaved(event.success, event.fileName, event.progress, event.total);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadFail(DownloadFailEvent event) {
        if (event == null) {
            return;
        }

        // Only rows currently attached to the RecyclerView are checked. A row's data index is its
        // adapter position minus the header count, which assumes articleItems mirrors the adapter
        // data.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View ch = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(ch);
            if (position < adapter.getHeaderCount()) {
                continue;
            }
            int dataIndex = position - adapter.getHeaderCount();
            final ArticleItem item = articleItems.get(dataIndex);
            if (item.cellType != 0 || item.article == null) {
                continue;
            }
            // For a repost, the video comes from the reposted article, and the file is matched as
            // "<video id>.mp4".
            final Article article = item.article.mRepostArticle != null ? item.article.mRepostArticle : item.article;
            if (article.mVideo != null && TextUtils.equals(event.fileName, article.mVideo.id + ".mp4")) {
                article.setDownloadStatus(-1);
                adapter.notifyItemChanged(position);
                OpinionReporterProxy.INSTANCE.report(item.article, "rt_save_result", "fail", eventParamHelper, null);
            }
        }
    }

    public void onVideoSaved(boolean success, String fileName, int status, int requestId) {
        if (recyclerView == null || adapter == null || !isAdded()) {
            return;
        }

        if(!success) {
            return;
        }

        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View ch = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(ch);
            if (position < adapter.getHeaderCount()) {
                continue;
            }
            int dataIndex = position - adapter.getHeaderCount();
            final ArticleItem item = articleItems.get(dataIndex);
            if (item.cellType != 0 || item.article == null) {
                continue;
            }
            final Article article = item.article.mRepostArticle != null ? item.article.mRepostArticle : item.article;
            if (article.mVideo != null && TextUtils.equals(fileName, article.mVideo.id + ".mp4")) {
                FeedViewHolders.ItemHolder o1 = (FeedViewHolders.ItemHolder) recyclerView.findViewHolderForAdapterPosition(position);
                // onUpdateDownloadProgress passes progress as status and total as requestId. So
                // success is handled only when progress equals total, for example 100 of 100 and
                // not 40 of 100.
                if (o1 != null && requestId == status) {
                    OpinionReporterProxy.INSTANCE.report(article, "rt_save_result", "success", eventParamHelper, null);
                    loadingDialogFragment = OpinionServiceLocator.INSTANCE.showSaveSuccessDialog(null, item.article.shareImageUrl, true);
                    // Download status 2 marks a saved video, and -1 (set in onDownloadFail) marks
                    // a failed one.
                    article.setDownloadStatus(2);
                    adapter.notifyItemChanged(position);
                    try {
                        // The broadcast asks the media scanner to index the saved file. Any
                        // failure here is reported and not rethrown, so the success state set
                        // above stays.
                        final File saveFile = new File(SocialFileHelper.getSaveDir(BaseApplication.getInstance(), true), fileName);
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(saveFile)));
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteActionEvent(PostEvent deleteActionEvent) {
        if (getContext() == null || !isAdded()) {
            return;
        }
        if (loadingDialog == null) {
            // The dialog is created once and reused for later delete events.
            loadingDialog = new ProgressDialog(getActivity());
        }
        if (deleteActionEvent.deleting) {
            loadingDialog.setMessage(getContext().getString(R.string.delete));
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
            if (!deleteActionEvent.success) {
                if (!TextUtils.isEmpty(deleteActionEvent.errorMessage)) {
                    ToastUtils.show(deleteActionEvent.errorMessage, 0);
                } else {
                    ToastUtils.show(R.string.network_error, 0);
                }
            } else if (deleteActionEvent.toastCount <= 0) {
                ToastUtils.show(R.string.opinion_article_delete_alert_success, 0);
                // EventBus delivers the same event object to every subscriber. Incrementing
                // toastCount keeps other feeds from showing the success toast again.
                deleteActionEvent.toastCount++;
            }
            long groupId;
            try {
                // A group id that cannot be parsed is reported, and nothing is removed.
                groupId = Long.valueOf(deleteActionEvent.groupId);
            } catch (Exception e) {
                StatisticReporter.reportException(e);
                return;
            }
            // This runs whether or not the delete succeeded.
            removeItemById(groupId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadGallerySuccessEvent(GallerySuccessEvent event) {
        if(!isAdded()) {
            return;
        }
        if (event == null || event.getItemId() == null || event.getGroupId() == null) {
            return;
        }
        // Rows are refreshed only when there is no activity or the event names a different
        // activity class by simple name.
        if (getActivity() == null || !getActivity().getClass().getSimpleName().equals(event.getActivityName())) {
            notifyItemChangedById(event.getItemId(), event.getGroupId());
        }
    }


    private void removeItemById(long groupId) {
        long itemId = 0;
        if (groupId <= 0) {
            return;
        }
        // The adapter removes by group id, and the same instance is then removed from
        // articleItems.
        final ArticleItem deleteItem = adapter.removeItem(groupId);

        if (deleteItem != null) {
            if (deleteItem.article != null) {
                itemId = deleteItem.article.mItemId;
                reportArticleRemoved(deleteItem.article);
            }
            articleItems.remove(deleteItem);
            if (articleItems.isEmpty()) {
                onListEmpty();
            }
            // When the removed item had no article, itemId stays 0 and markRepostDeleted does
            // nothing.
            markRepostDeleted(itemId);
        }
    }

    private void reportArticleRemoved(Article article) {
        if (article == null) {
            return;
        }
        DeletePostEvent event = new DeletePostEvent();
        event.mGroupId = String.valueOf(article.mGroupId);
        event.mItemId = String.valueOf(article.mItemId);
        // The topic id falls back to "0" when there is no param helper or the param is empty.
        String topicId = eventParamHelper != null ? eventParamHelper.getParam("topic_id") : "0";
        event.mTopicId = String.valueOf(TextUtils.isEmpty(topicId) ? "0" : topicId);
        EventTracker.send(event);
    }

    private void markRepostDeleted(long itemId) {
        if (itemId <= 0 || adapter == null) {
            return;
        }
        // Only KOL posts whose reposted article has the deleted item id are marked deleted and
        // redrawn.
        for (ArticleItem item : articleItems) {
            if (item == null || item.article == null || item.article.mRepostArticle == null) {
                continue;
            }
            if (ArticleExtensionsKt.isKOL(item.article)) {
                if (item.article.mRepostArticle != null) {
                    if (item.article.mRepostArticle.mItemId == itemId) {
                        item.article.mRepostArticle.setDeleted(true);
                        adapter.refreshItem(item);
                    }
                } else if (item.article.mRepostForum != null && item.article.mRepostForum.getItemId() == itemId) {
                    item.article.mRepostForum.setDeleted(true);
                    adapter.refreshItem(item);
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(int recyclerView, int newState) {
    }

    protected ArrayList<ArticleItem> getItems() {
        return null;
    }

    protected abstract void bindItem(int position, ArticleItem data, View itemView, boolean isReused, Bundle args);

    @Override
    public void handleMessage(Message message) {

    }

    protected int getColumnSpan(ArticleItem item) {
        return 1;
    }

    public class FooterViewHolder extends BaseFooterHolder {
        public FooterViewHolder(View view) {
            super(view);
        }

        @Override
        protected void onLoadMore() {
            // This delegates to the subclass's loadMore.
            ArticleFeedFragment.this.loadMore();
        }

        @Override
        protected void onNoMore() {
        }
    }
}
