/*
 * A prebuilt EventBus subscriber index for six subscriber classes. For each class it lists the
 * handler methods by name, event type and thread mode, and for one handler also priority and
 * stickiness, so EventBus can collect handlers without scanning those classes. The static block
 * fills one map, keyed by subscriber class, through putIndex when the class initializes, and
 * getSubscriberInfo answers EventBus's lookups from that map. EventBus looks each name up on the
 * subscriber class as a declared method taking exactly the listed event type, and it uses the
 * values given here rather than the method's @Subscribe annotation. A renamed handler, a changed
 * parameter type or a changed annotation setting therefore has to be changed here as well.
 */
package com.bytedance.i18n.business.mainpage;

import com.ss.android.application.app.event.CitySelectEvent;
import com.ss.android.application.app.event.ClickCellEvent;
import com.ss.android.application.app.event.SwitchCategoryFromBlankGuideEvent;
import com.ss.android.application.app.event.HybridEvent;
import com.ss.android.application.app.event.LastReadViewShownEvent;
import com.ss.android.application.app.event.RetrofitBuilderFactory;
import com.ss.android.application.app.event.PullToRefreshEvent;
import com.ss.android.application.app.event.RefreshTipEvent;
import com.ss.android.application.app.event.ShareDialogEvent;
import com.ss.android.application.app.event.UpdateListEvent;
import com.ss.android.application.app.mainpage.BottomTabMainActivity;
import com.ss.android.application.app.mainpage.MainPageHelper;
import com.ss.android.application.app.mainpage.CategoryFeedFragment;
import com.ss.android.application.app.mainpage.FeedbackReadEvent;
import com.ss.android.application.app.mainpage.SubscribeTabFragment;
import com.ss.android.application.app.nativeprofile.NativeProfileFragment;
import com.ss.android.application.article.category.CategoryEvents.ChooseGenderEvent;
import com.ss.android.application.article.opinion.OpinionRouter;
import com.ss.android.application.article.opinion.OpinionTypeId;
import com.ss.android.application.social.ProfileChangeEvent;
import com.ss.android.application.subscribe.RefreshResult;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Filled only during class initialization and only read afterwards. It is keyed by the exact
     * subscriber class, so a subclass of a listed class misses here: EventBus scans that subclass
     * by reflection and then looks up its superclass.
     */
    private static final Map<Class<?>, SubscriberInfo> subscriberIndex =
            new HashMap<Class<?>, SubscriberInfo>();

    static {
        // MainPageHelper has two handlers, for ProfileChangeEvent and HideUgcBubbleEvent. With
        // ThreadMode.MAIN, as in every entry, an event posted on the main thread runs its handler
        // right away, and one posted from another thread is queued to the main thread. The true
        // argument, also passed in every entry, lets EventBus go on to the subscriber's
        // superclasses when collecting handlers.
        putIndex(
                new SimpleSubscriberInfo(
                        MainPageHelper.class,
                        true,
                        new SubscriberMethodInfo[] {
                            new SubscriberMethodInfo(
                                    "onProfileChangeEvent",
                                    ProfileChangeEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onHideUgcBubbleEvent",
                                    com.ss.android.application.ugc.guide.HideUgcBubbleEvent.class,
                                    ThreadMode.MAIN)
                        }));

        // BottomTabMainActivity has twelve handlers. onClickCellEvent uses the five-argument form
        // with priority 0 (the default) and sticky on, and it is the only sticky entry in this
        // index. When the activity registers, EventBus delivers the last ClickCellEvent sent with
        // postSticky at once, and it does not wait for a new post. All the other entries take the
        // default priority and are not sticky.
        putIndex(
                new SimpleSubscriberInfo(
                        BottomTabMainActivity.class,
                        true,
                        new SubscriberMethodInfo[] {
                            new SubscriberMethodInfo(
                                    "onNotificationRead",
                                    RetrofitBuilderFactory.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onFeedbackRead", FeedbackReadEvent.class, ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onShowTabBadge",
                                    com.ss.android.uilib.badge.ShowTabBadgeEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onSwitchCategoryEvent",
                                    com.ss.android.application.app.event.SwitchCategoryEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onSwitchCategoryFromBlankGuideEvent",
                                    SwitchCategoryFromBlankGuideEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onClickCellEvent",
                                    ClickCellEvent.class,
                                    ThreadMode.MAIN,
                                    0,
                                    true),
                            new SubscriberMethodInfo(
                                    "onPullToRefreshEvent",
                                    PullToRefreshEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onStreamLoadMoreEvent",
                                    com.ss.android.application.app.stream.StreamEvents.StreamLoadMoreEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onStreamRefreshEvent",
                                    com.ss.android.application.app.stream.StreamEvents.StreamRefreshEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onLastReadViewShown",
                                    LastReadViewShownEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onBlinkBottomTabIcon",
                                    com.ss.android.application.app.event.BlinkBottomTabIconEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onPreloadVideo",
                                    com.ss.android.buzz.state.CellHolder.class,
                                    ThreadMode.MAIN)
                        }));

        // NativeProfileFragment has five handlers. Two entries share the name onOpinionPostMedia
        // with different event types; EventBus tells them apart as separate overloads by that
        // type, so each needs its own entry to receive its event.
        putIndex(
                new SimpleSubscriberInfo(
                        NativeProfileFragment.class,
                        true,
                        new SubscriberMethodInfo[] {
                            new SubscriberMethodInfo(
                                    "onBockUserResultEvent",
                                    com.ss.android.application.app.nativeprofile.BlockUserResultEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onOpinionPostCountChange",
                                    OpinionTypeId.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onOpinionPostArticle",
                                    OpinionRouter.SimpleOpinionParams.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onOpinionPostMedia",
                                    OpinionRouter.OpinionParamsWithEditable.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onOpinionPostMedia",
                                    com.ss.android.application.app.nativeprofile.post.OpinionPostMediaEvent.class,
                                    ThreadMode.MAIN)
                        }));

        // DiscoveryFragment has a single handler: each posted HybridEvent reaches
        // onDiscoverySearchBoxStatus on the main thread.
        putIndex(
                new SimpleSubscriberInfo(
                        com.ss.android.application.app.mainpage.DiscoveryFragment.class,
                        true,
                        new SubscriberMethodInfo[] {
                            new SubscriberMethodInfo(
                                    "onDiscoverySearchBoxStatus", HybridEvent.class, ThreadMode.MAIN)
                        }));

        // CategoryFeedFragment has twelve main-thread handlers, covering category, video comment,
        // comment list, share dialog, refresh tip, top-tab red dot, city select and float layer
        // events.
        putIndex(
                new SimpleSubscriberInfo(
                        CategoryFeedFragment.class,
                        true,
                        new SubscriberMethodInfo[] {
                            new SubscriberMethodInfo(
                                    "onChooseGenderAction", ChooseGenderEvent.class, ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onNotifyUserHeaderCanMove",
                                    com.ss.android.application.article.category.CategoryEvents.NotifyUserHeaderCanMoveEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onDataReceiveEvent",
                                    com.ss.android.application.article.category.CategoryEvents.DataReceiveEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onRefreshTip", RefreshTipEvent.class, ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onCommentClickEvent",
                                    com.ss.android.application.article.video.event.CommentClickEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onVideoCommentParamErrorEvent",
                                    com.ss.android.application.article.video.event.VideoCommentParamErrorEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onShareDialogShoworDismiss",
                                    ShareDialogEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onCommentListCloseEvent",
                                    com.ss.android.application.commentbusiness.CommentListCloseEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onVideoCommentCloseEvent",
                                    com.ss.android.application.article.video.event.VideoCommentCloseEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onTopTabRedDotEvent",
                                    com.ss.android.application.app.event.TopTabRedDotEvent.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onCitySelectEvent", CitySelectEvent.class, ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onFloatLayerStatusChangeEvent",
                                    com.ss.android.application.article.video.event.FloatLayerStatusChangeEvent.class,
                                    ThreadMode.MAIN)
                        }));

        // SubscribeTabFragment has three handlers, for UpdateListEvent, RefreshResult and
        // AppLogConfigUpdateEvent.
        putIndex(
                new SimpleSubscriberInfo(
                        SubscribeTabFragment.class,
                        true,
                        new SubscriberMethodInfo[] {
                            new SubscriberMethodInfo(
                                    "updateList", UpdateListEvent.class, ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onSubsribeManagerLocalInited",
                                    RefreshResult.class,
                                    ThreadMode.MAIN),
                            new SubscriberMethodInfo(
                                    "onAppLogConfigUpdate",
                                    com.ss.android.application.app.event.AppLogConfigUpdateEvent.class,
                                    ThreadMode.MAIN)
                        }));
    }

    /**
     * Keyed by the class the info describes. A second call for the same class would replace the
     * first one's handler list, so each subscriber class has to appear in exactly one putIndex
     * call, as it does above.
     */
    private static void putIndex(SubscriberInfo info) {
        subscriberIndex.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> type) {
        // Looks up by exact class, so a subclass of a listed class gets null here even when its
        // superclass is indexed.
        SubscriberInfo info = subscriberIndex.get(type);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
