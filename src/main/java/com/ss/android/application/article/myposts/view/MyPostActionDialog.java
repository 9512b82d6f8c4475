package com.ss.android.application.article.myposts.view;

import android.app.Activity;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.bytedance.i18n.business.opinions.service.UgcOpinionService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.EventHelper;
import com.ss.android.application.app.event.AppEvents;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleExtensionsKt;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.feed.action.FeedActionInterceptor;
import com.ss.android.application.article.myposts.MyPostsHelper;
import com.ss.android.application.article.myposts.core.PostLoader;
import com.ss.android.application.article.myposts.core.PostRequest;
import com.ss.android.application.article.myposts.event.PostEvent;
import com.ss.android.application.article.opinion.OpinionRouter;
import com.ss.android.application.article.opinion.ugc.UgcPostDraft;
import com.ss.android.application.article.share.ArticleShareHelper;
import com.ss.android.application.callback.ShareTracker;
import com.ss.android.application.callback.TrackerProvider;
import com.ss.android.article.master.id.R;
import com.ss.android.article.ugc.depend.UgcDependencyService;
import com.ss.android.coremodel.ItemIdInfo;
import com.ss.android.detailaction.DetailActionParam;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.params.EventParamUtils;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.dialog.BaseDialog;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Bottom sheet with share, edit and delete actions for one post. Share and delete do nothing until
 * showWithItem or showWithoutShare has set the item.
 */
public class MyPostActionDialog extends android.app.Dialog implements View.OnClickListener {

    private Article article;
    private ArticleItem item;
    private View shareLayout;
    private View deleteLayout;
    private View editLayout;
    private ShareTracker actionService;
    private EventParamHelper eventContext;

    public MyPostActionDialog(Activity activity) {
        this(activity, R.style.dislike_dialog_style);
    }

    /**
     * Full-width content anchored to the bottom; a touch outside or back cancels the dialog.
     */
    private MyPostActionDialog(Activity activity, int theme) {
        super(activity, theme);
        LinearLayout root =
            (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.my_post_action_dialog_layout, null);
        shareLayout = root.findViewById(R.id.my_post_share_layout);
        editLayout = root.findViewById(R.id.my_post_edit_layout);
        deleteLayout = root.findViewById(R.id.my_post_delete_layout);
        setContentView(root);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            window.setWindowAnimations(R.style.AppTheme_Card_WindowAnim_Vertical);
        }
        shareLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        // A failed tracker lookup is swallowed and leaves actionService null. It is only passed on
        // to the share interceptor.
        try {
            actionService = ServiceLocator.requireService(TrackerProvider.class).getTracker(getContext());
        } catch (Exception ex) {

        }
    }

    /**
     * A null item or article is ignored. Share is hidden for KOL posts, local PGC posts, and PGC
     * posts that are not playable or have status 102.
     */
    public void showWithItem(ArticleItem item) {
        if (item == null || item.article == null) {
            return;
        }
        this.item = item;
        this.article = item.article;
        if (ArticleExtensionsKt.isKOL(article) || article.isLocalPgc) {
            shareLayout.setVisibility(View.GONE);
        } else if (article.isPgc && (!article.isPgcCanPlay || article.articleStatus == 102)) {
            shareLayout.setVisibility(View.GONE);
        } else {
            shareLayout.setVisibility(View.VISIBLE);
        }

        // Edit is only ever shown here, never hidden, so otherwise its visibility stays as
        // inflated.
        if (!article.disableUgcEdit) {
            editLayout.setVisibility(View.VISIBLE);
        }

        super.show();
    }

    /**
     * Same null checks as showWithItem, but share is always hidden and edit visibility is left
     * untouched.
     */
    public void showWithoutShare(ArticleItem item) {
        if (item == null || item.article == null) {
            return;
        }
        this.item = item;
        this.article = item.article;
        shareLayout.setVisibility(View.GONE);
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v == shareLayout) {
            if (article == null) {
                return;
            }
            share();
        } else if (v == deleteLayout) {
            // A local PGC post without an upload task has nothing to delete, so the click is
            // ignored and the dialog stays open.
            if (article == null || (article.isLocalPgc && article.ugcUploadTask == null)) {
                return;
            }
            // Local posts remove their upload task, while server posts are withdrawn by a request.
            // Both paths log the delete event and close.
            if (article.isLocalPgc) {
                deleteArticle();
            } else {
                withdrawPost();
            }
            logEvent(new AppEvents.PostDeleteEvent());

            dismiss();
        } else if (v == editLayout) {
            repost();
            dismiss();
        }
    }

    private void repost() {
        // if repost article is delete , can't repost again
        if ((article.mRepostArticle != null) && article.mRepostArticle.isDeleted()) {
            ToastUtils.show(R.string.ugc_edit_repost_has_deleted, 0);
            return;
        }
        UgcOpinionService opinionService = OpinionRouter.INSTANCE.getService();
        if (opinionService != null) {
            // Each repost builds a new helper from the existing context, or a fresh one when none
            // was set.
            if (eventContext == null) {
                eventContext = new EventParamHelper("");
            } else {
                eventContext = new EventParamHelper(eventContext, "");
            }
            EventParamUtils.putItemIdInfo(eventContext, (ItemIdInfo) article);
            StatEvents.RepostClickEvent cmcEvent = new StatEvents.RepostClickEvent();
            cmcEvent.combineMapV3(EventParamUtils.buildV3Params(eventContext, null));
            EventTracker.logV3Event(cmcEvent);
            // The repost target goes to AppCore as a one-item list, and the draft carries only its
            // group and item ids.
            List<ArticleItem> list = new ArrayList<>();
            list.add(new ArticleItem("", "", 0L, article));
            AppCore.getInstance().setArticleItems(list);
            UgcPostDraft draft = new UgcPostDraft();
            draft.setArticle(Article.fromIds(article.mGroupId, article.mItemId));
            opinionService.publishOpinion("channel_repost", eventContext, getContext(), null, null, draft);
        }
    }

    private void share() {
        // On the my-posts screen, share is set up through ArticleShareHelper with that screen's
        // event helper. Anywhere else the feed interceptor decides, and the dialog closes only
        // when the interceptor returns true.
        Activity activity = AppCore.getInstance().getTopActivity();
        if (MyPostsHelper.isMyPostsActivity(activity)) {
            EventHelper acid = MyPostsHelper.getEventHelper(activity);
            if (acid == null) {
                return;
            }

            DetailActionParam ev = StatEvents.ShareActionParams.MY_POST;
            ArticleShareHelper shareHelper =
                new ArticleShareHelper((AbsActivity) activity, new EventParamHelper(this.getClass().getName()),
                    201);
            shareHelper.setArticle(article);
            shareHelper.setSourceName(item.sourceName);
            shareHelper.bindEventHelper(acid);
            shareHelper.setArticleAndParams(article, ev);
            logEvent(new AppEvents.PostShareEvent());
            dismiss();
        } else if (FeedActionInterceptor.getInstance().interceptShare(activity, actionService, article, item.sourceName)) {
            dismiss();
        }
    }

    /**
     * A RemoteException from the upload service is reported, and the event is still posted. The
     * event carries isDelete false, success and isPublished true, plus the article.
     */
    private void deleteArticle() {
        try {
            if (article.ugcUploadTask != null) {
                UgcDependencyService.UgcDependency.getInstance().getUploadService()
                    .deleteTask(getContext(), article.ugcUploadTask.getTaskId(), true);
            }
        } catch (RemoteException ex) {
            ErrorReporter.report(ex);
        }
        PostEvent event = new PostEvent();
        event.isDelete = false;
        event.success = true;
        event.isPublished = true;
        event.article = article;
        EventBus.getDefault().post(event);
    }

    /**
     * The isDelete event is posted right away without waiting. The request's own PostEvent arrives
     * later from PostLoader on the main thread.
     */
    private void withdrawPost() {
        PostRequest request = new PostRequest();
        request.itemId = String.valueOf(article.mItemId);
        PostLoader.getInstance().fetchPosts(request);
        PostEvent event = new PostEvent();
        event.isDelete = true;
        EventBus.getDefault().post(event);
    }

    /**
     * The interceptor may consume the event first. Otherwise it is logged only on the my-posts
     * screen, where both parameter sets are available.
     */
    private void logEvent(StatisticEvent event) {
        Activity activity = AppCore.getInstance().getTopActivity();
        boolean isMyPosts = MyPostsHelper.isMyPostsActivity(activity);
        StatisticParams actionParams = isMyPosts ? MyPostsHelper.getActionParams(activity) : null;
        StatisticParams
            logExtraParams = isMyPosts ? MyPostsHelper.getLogExtraParams(activity, true) : null;
         if (FeedActionInterceptor.getInstance().interceptEvent(activity, event, ArticleExtensionsKt.geneArticleParamsObj(article))) {
             return;
         }
        if (actionParams != null && logExtraParams != null) {
            AppEvents.ArticleEventParams artObj = new AppEvents.ArticleEventParams();
            artObj.combineEvent(ArticleExtensionsKt.geneArticleParamsObj(article));
            event.combineEvent(actionParams, logExtraParams, artObj);
            EventTracker.logEvent(getContext(), event);
        }
    }

    /**
     * repost uses this as its base; when it is null, repost starts a fresh helper.
     */
    public void setEventContext(EventParamHelper eventContext) {
        this.eventContext = eventContext;
    }
}
