/*
 * Supplies EventBus with a prebuilt subscriber index for the detail screens, so handler methods
 * are read from a table instead of being scanned for on each class. The static block runs once
 * when the class loads and fills one map. The map goes from each subscriber class to its handler
 * method names, event types and delivery threads, and after that it is only read.
 * getSubscriberInfo answers EventBus with the entry for an exact class, or with null when that
 * class has no entry. Instances keep no state of their own and all share the static map.
 */
package com.bytedance.i18n.business.detail;

import com.ss.android.application.app.event.CommentTotalCountEvent;
import com.ss.android.application.app.event.DislikeClickEvent;
import com.ss.android.application.app.event.LargeImageDialogEvent;
import com.ss.android.application.app.event.ShareDialogEvent;
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent;
import com.ss.android.application.article.detail.NewDetailActivity;
import com.ss.android.application.article.detail.DigClickEvent;
import com.ss.android.application.article.detail.CommentDetailCheckPageStayEvent;
import com.ss.android.application.article.detail.ShowDetailUserGuideEvent;
import com.ss.android.application.article.detail.newdetail.ArticleDetailFragment;
import com.ss.android.application.article.detail.newdetail.GifDetailFragment;
import com.ss.android.application.article.detail.newdetail.StaticImageDetailFragment;
import com.ss.android.application.article.detail.newdetail.VideoDetailFragment;
import com.ss.android.application.article.detail.newdetail.comment.CommentListChangeEvent;
import com.ss.android.application.article.detail.newdetail.comment.ResetArticleCommentAreaStayEvent;
import com.ss.android.application.article.detail.newdetail.comment.ArticleCommentAreaStayEvent;
import com.ss.android.application.article.detail.newdetail.livevideo.DoubleListVideoActivity;
import com.ss.android.application.article.detail.newdetail.subscriber.ArticleDetailSubscriber;
import com.ss.android.application.article.video.download.RequestDownloadVideoEvent;
import com.ss.android.application.article.video.download.RetryDownloadVideoEvent;
import com.ss.android.application.article.video.event.CommentClickEvent;
import com.ss.android.application.article.video.event.VideoCommentCloseEvent;
import com.ss.android.application.article.detail.FavorClickEvent;
import com.ss.android.application.article.resolution.ManualResolutionChangeEvent;
import com.ss.android.application.commentbusiness.CommentAddedEvent;
import com.ss.android.application.commentbusiness.CommentCountEvents;
import com.ss.android.bean.download.DownloadProgressEvent;
import com.ss.android.action.UserActionEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class DetailEventIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the concrete subscriber class object, so a lookup finds only classes registered
     * here by name. A subclass gets no entry from a parent's registration.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberInfos = new HashMap<>();

    static {
        // The true argument tells EventBus to go on and search the subscriber's superclasses for
        // more handlers. Each method name must match a method declared on that class taking
        // exactly the listed event type. EventBus resolves every entry by name and parameter type
        // when the subscriber registers, and it fails if no such method exists.
        register(new SimpleSubscriberInfo(ArticleDetailSubscriber.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN)}));
        // onRequestDownloadVideo and onRetryDownloadVideo carry no thread mode, so EventBus uses
        // its default, POSTING, and runs them on whichever thread posts the event. Every other
        // handler in this entry is delivered on the main thread.
        register(new SimpleSubscriberInfo(VideoDetailFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onUpdateDownloadVideoProgress", DownloadProgressEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentAddedEvent", CommentAddedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentListCountUpdateEvent", CommentCountEvents.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentListChangeEvent", CommentListChangeEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onArticleCommentAreaStay", ArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onResetArticleCommentAreaStay", ResetArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentClickEvent", CommentClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onVideoCommentCloseEvent", VideoCommentCloseEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onShareDialogShoworDismiss", ShareDialogEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateNatantItem", DigClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onRequestDownloadVideo", RequestDownloadVideoEvent.class), new SubscriberMethodInfo("onRetryDownloadVideo", RetryDownloadVideoEvent.class), new SubscriberMethodInfo("onFavorClick", FavorClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onManualChangeResolution", ManualResolutionChangeEvent.class, ThreadMode.MAIN)}));
        // Covers comment, stay-time, like, favor and block-user events, plus
        // onCommentDetailCheckPageStay. It lists no download, share or video-comment handlers, so
        // those posts do not reach this fragment through this entry.
        register(new SimpleSubscriberInfo(GifDetailFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onCommentAddedEvent", CommentAddedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentListCountUpdateEvent", CommentCountEvents.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateNatantItem", DigClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onArticleCommentAreaStay", ArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onResetArticleCommentAreaStay", ResetArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onFavorClick", FavorClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentDetailCheckPageStay", CommentDetailCheckPageStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN)}));
        // onRequestDownloadVideo is listed with MAIN here, while the video fragment and
        // DoubleListVideoActivity list it with no mode. So one post of that event reaches this
        // activity on the main thread and reaches those on the posting thread.
        register(new SimpleSubscriberInfo(NewDetailActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onShareDialogShoworDismiss", ShareDialogEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onVideoCommentCloseEvent", VideoCommentCloseEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onLargeImageDialogEvent", LargeImageDialogEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onShowDetailUserGuide", ShowDetailUserGuideEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onRequestDownloadVideo", RequestDownloadVideoEvent.class, ThreadMode.MAIN)}));
        // The count handler here is spelled onCommentListCountUpdatedEvent, while the other
        // fragments use onCommentListCountUpdateEvent. Each string must match its own class's
        // method, so check the name whenever an entry is copied between classes.
        register(new SimpleSubscriberInfo(ArticleDetailFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onUserActionEvent", UserActionEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateNatantItem", DigClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onArticleCommentAreaStay", ArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onResetArticleCommentAreaStay", ResetArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onFavorClick", FavorClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentDetailCheckPageStay", CommentDetailCheckPageStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentAddedEvent", CommentAddedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentListCountUpdatedEvent", CommentCountEvents.class, ThreadMode.MAIN), new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN)}));
        // No block-user handler is listed for this fragment, unlike the other fragments in this
        // index.
        register(new SimpleSubscriberInfo(StaticImageDetailFragment.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onArticleCommentAreaStay", ArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onResetArticleCommentAreaStay", ResetArticleCommentAreaStayEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentAddedEvent", CommentAddedEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentListCountUpdateEvent", CommentCountEvents.class, ThreadMode.MAIN), new SubscriberMethodInfo("updateNatantItem", DigClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onFavorClick", FavorClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentDetailCheckPageStay", CommentDetailCheckPageStayEvent.class, ThreadMode.MAIN)}));
        // RemoveItemEvent and LoadMoreEndEvent are declared inside DoubleListVideoActivity.
        // EventBus matches posts by the event object's class, so only objects of those nested
        // types, or their subtypes, reach onRemoveItem and onLoadMoreEnd.
        register(new SimpleSubscriberInfo(DoubleListVideoActivity.class, true, new SubscriberMethodInfo[]{new SubscriberMethodInfo("onRequestDownloadVideo", RequestDownloadVideoEvent.class), new SubscriberMethodInfo("onUpdateDownloadProgress", DownloadProgressEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onRemoveItem", DoubleListVideoActivity.RemoveItemEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onLoadMoreEnd", DoubleListVideoActivity.LoadMoreEndEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onDislikeClick", DislikeClickEvent.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentListCountUpdateEvent", CommentCountEvents.class, ThreadMode.MAIN), new SubscriberMethodInfo("onCommentTotalCountChanged", CommentTotalCountEvent.class, ThreadMode.MAIN)}));
    }

    /**
     * Adds an entry under its subscriber class; registering the same class twice would replace the
     * first entry, as HashMap.put does. It is called only from the static block, which finishes
     * before any instance can serve a lookup.
     */
    private static void register(SubscriberInfo info) {
        subscriberInfos.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> cls) {
        // Returns the stored entry for this exact class. When the map has none, null goes back,
        // and EventBus then finds that class's handlers by reflection instead.
        SubscriberInfo info = subscriberInfos.get(cls);
        if (info != null) {
            return info;
        }
        // Also reached for superclasses, since EventBus asks the index about each class as it
        // walks up a subscriber's hierarchy.
        return null;
    }
}
