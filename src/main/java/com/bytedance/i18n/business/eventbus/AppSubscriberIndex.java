/*
 * Gives EventBus a prebuilt table of subscriber classes and their handler methods, so registering
 * one of these classes does not require scanning its methods by reflection. A static initializer
 * fills one shared map through putIndex, one entry per subscriber class, and getSubscriberInfo
 * answers lookups from that map by exact class. Each entry names a handler by method name, event
 * type and delivery thread, and EventBus resolves those names to real methods on the class when it
 * registers a subscriber. The index only takes effect once an EventBus instance is built with it
 * added.
 */
package com.bytedance.i18n.business.eventbus;

import com.ss.android.application.app.event.DislikeClickEvent;
import com.ss.android.application.app.event.SwitchCategoryEvent;
import com.ss.android.application.app.event.UpdateListEvent;
import com.ss.android.application.app.mine.ResizeEvent;
import com.ss.android.application.app.nativeprofile.BlockUserResultEvent;
import com.ss.android.application.app.nativeprofile.event.DislikeArticleEvent;
import com.ss.android.application.app.nativeprofile.NativeProfilePostsFragment;
import com.ss.android.application.app.opinions.hashtag.HashtagPostFragment;
import com.ss.android.application.article.detail.FavorClickEvent;
import com.ss.android.application.article.feed.FeedArticleSubscriber;
import com.ss.android.application.article.feed.FeedCategorySubscriber;
import com.ss.android.application.article.opinion.OpinionRouter;
import com.ss.android.application.article.video.download.RequestDownloadVideoEvent;
import com.ss.android.application.commentbusiness.CommentUpdatedEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Maps each subscriber class to the event handler methods it declares. */
public class AppSubscriberIndex implements SubscriberInfoIndex {

    /**
     * Keyed by the subscriber's exact runtime class. It is written only from the static
     * initializer below, so its contents are fixed once the class has loaded.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {

        // Must be created before any putIndex call, because putIndex writes straight into this
        // field. Thirteen distinct classes are registered below, so no entry overwrites another.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag lets EventBus also collect handlers from FeedArticleSubscriber's
        // superclasses. Each method name plus event type must match a real method on the class, or
        // EventBus fails when an instance registers. Every handler here is delivered on the main
        // thread, whichever thread posted the event.
        putIndex(new SimpleSubscriberInfo(FeedArticleSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDislikeArticleEvent", DislikeArticleEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideArticle", DislikeClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddorDeleteDebug", com.ss.android.application.app.event.AddOrDeleteDebugEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("updateArticleViewHolder", com.ss.android.application.article.feed.event.ArticleFeedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFontSizeChange", ResizeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.state.ViewState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUserActionEvent", com.ss.android.action.UserActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("receiveCommentUpdatedEvent", CommentUpdatedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentUpdatedEvent", com.ss.android.application.commentbusiness.CommentCountEvents.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentRemovedEvent", com.ss.android.application.commentbusiness.CommentRemovedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onNotifyArticleItemChanged", com.ss.android.application.article.feed.event.ArticleItemChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpinionUgcRepost", OpinionRouter.OpinionCardParams.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpinionUgcPostArticle", OpinionRouter.SimpleOpinionParams.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpinionUgcPostMedia", OpinionRouter.OpinionParamsWithEditable.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUGCUpload", com.ss.android.application.app.nativeprofile.proflietab.UgcUploadEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUpdateDownloadProgress", com.ss.android.application.article.video.download.UpdateDownloadProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadFail", com.ss.android.application.article.video.download.DownloadFailEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDeleteActionEvent", com.ss.android.application.article.myposts.event.PostEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBuzzDeleteEvent", com.ss.android.buzz.event.BuzzDeleteEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onDownloadGallerySuccessEvent", com.bytedance.i18n.business.opinions.service.params.DownloadGallerySuccessEvent.class, ThreadMode.MAIN),
        }));

        // InnerOpinionFragment, HashtagPostFragment, SubscribeFollowFragment and
        // ImmersiveVideoFeedFragment each list the same pair of comment open and close handlers.
        // Posting one CommentClickEvent therefore reaches every registered instance of these
        // fragments.
        putIndex(new SimpleSubscriberInfo(com.ss.android.application.app.opinions.instream.InnerOpinionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.application.article.video.event.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.application.article.video.event.VideoCommentCloseEvent.class, ThreadMode.MAIN),
        }));

        // Mixes delivery modes. onRequestDownloadVideo names no thread mode, so it takes the
        // library default, POSTING, and runs synchronously on whatever thread posted the event.
        // getClickPushArticleEvent is sticky with priority 0: on registration EventBus immediately
        // delivers the last ClickPushArticleEvent posted as sticky, if one is held.
        putIndex(new SimpleSubscriberInfo(FeedCategorySubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateDownloadVideoProgress", com.ss.android.bean.download.DownloadProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRequestDownloadVideo", RequestDownloadVideoEvent.class),
            new SubscriberMethodInfo("getClickPushArticleEvent", com.ss.android.application.app.event.ClickPushArticleEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("updateList", UpdateListEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("switchCategory", SwitchCategoryEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpinionDigActionEventBus", com.ss.android.application.app.opinions.event.OpinionDigActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFeedSignInEvent", com.ss.android.application.community.signin.LoginStateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFloatLayerStatusChangeEvent", com.ss.android.application.article.video.event.FloatLayerStatusChangeEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFavorClick", FavorClickEvent.class, ThreadMode.MAIN),
        }));

        // Has a single handler, called on the main thread when a RefreshResult is posted.
        putIndex(new SimpleSubscriberInfo(com.ss.android.application.app.football.FootballSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSubsribeManagerLocalInited", com.ss.android.application.subscribe.RefreshResult.class, ThreadMode.MAIN),
        }));

        // Shares ViewState and comment handlers with the favor and history list subscribers below.
        // One ViewState post updates every registered list of these types.
        putIndex(new SimpleSubscriberInfo(com.ss.android.application.article.liked.LikedListSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.state.ViewState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.application.article.video.event.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.application.article.video.event.VideoCommentCloseEvent.class, ThreadMode.MAIN),
        }));

        // onBockUserResultEvent is also indexed on FeedArticleSubscriber, so a
        // BlockUserResultEvent reaches both kinds of subscriber when both are registered.
        putIndex(new SimpleSubscriberInfo(NativeProfilePostsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBockUserActionEvent", com.ss.android.application.app.nativeprofile.event.BlockUserActionEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBockUserResultEvent", BlockUserResultEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUgcExitEvent", com.ss.android.application.ugc.UgcDraft.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.application.article.video.event.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.application.article.video.event.VideoCommentCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onOpinionPostMedia", com.ss.android.application.app.nativeprofile.post.OpinionPostMediaEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPinChanged", com.ss.android.buzz.state.CellIdHolder.class, ThreadMode.MAIN),
        }));

        // Identical in content to the InnerOpinionFragment entry. An entry is still needed for
        // each class, because lookup is by exact class and not by shared handlers.
        putIndex(new SimpleSubscriberInfo(HashtagPostFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.application.article.video.event.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.application.article.video.event.VideoCommentCloseEvent.class, ThreadMode.MAIN),
        }));

        // Same comment click and close handler pair as the other fragment entries.
        putIndex(new SimpleSubscriberInfo(com.ss.android.application.article.subscribe.SubscribeFollowFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.application.article.video.event.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.application.article.video.event.VideoCommentCloseEvent.class, ThreadMode.MAIN),
        }));

        // Same comment click and close handler pair as the other fragment entries.
        putIndex(new SimpleSubscriberInfo(com.ss.android.application.article.feed.immersive.ImmersiveVideoFeedFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.application.article.video.event.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.application.article.video.event.VideoCommentCloseEvent.class, ThreadMode.MAIN),
        }));

        // With no thread mode given, onDataEvent uses POSTING and runs on the posting thread,
        // unlike the main-thread handlers elsewhere in this index.
        putIndex(new SimpleSubscriberInfo(com.ss.android.application.article.feed.holder.FeedDataHolder.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDataEvent", com.ss.android.application.article.feed.holder.event.data.HolderDataEvent.class),
        }));

        // FavorClickEvent is handled here by onUnFavorEvent and in FeedCategorySubscriber by
        // onFavorClick. Method names only need to match within their own class.
        putIndex(new SimpleSubscriberInfo(com.ss.android.application.article.favor.FavorListSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("updateDownloadProgress", com.ss.android.bean.download.DownloadProgressEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.state.ViewState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.application.article.video.event.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.application.article.video.event.VideoCommentCloseEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnFavorEvent", FavorClickEvent.class, ThreadMode.MAIN),
        }));

        // CommentCountEvents is also consumed by FeedArticleSubscriber's onCommentUpdatedEvent, so
        // one post updates both the feed and the immersive comment list.
        putIndex(new SimpleSubscriberInfo(com.ss.android.application.article.feed.immersive.comment.ImmersiveCommentListSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onListUpdate", com.ss.android.application.commentbusiness.CommentCountEvents.class, ThreadMode.MAIN),
        }));

        // Last entry. Its handler list matches LikedListSubscriber's.
        putIndex(new SimpleSubscriberInfo(com.ss.android.application.article.history.HistoryListSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onActionEvent", com.ss.android.buzz.state.ViewState.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommentClickEvent", com.ss.android.application.article.video.event.CommentClickEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onVideoCommentCloseEvent", com.ss.android.application.article.video.event.VideoCommentCloseEvent.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Keys each entry by the class the info itself reports, so the key and the entry cannot
     * disagree. A second entry for the same class would silently replace the first.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus while it looks up a subscriber's methods. A subclass of an indexed class
     * gets no entry, because HashMap lookup compares exact Class objects.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // The static initializer has already run before any instance of this class exists, so the
        // map is fully populated here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A non-null result is the stored entry for exactly this class.
        if (info != null) {
            return info;
        } else {
            // Null tells EventBus this class is not indexed, so it falls back to its own
            // reflective method lookup for that class.
            return null;
        }
    }
}
