/*
 * Runs the share panel for one article at a time and carries out what the user picks from it. A
 * show call stores the article, its params and the action type, closes any earlier panel and opens
 * a new ShareActionDialog wired to actionListener. Each click is first offered to the ShareAction
 * delegate, and only ids it does not consume reach this class's own handlers: save, download,
 * dislike, report, copy link, delete, pin, repost, edit and topic. The handlers share the fields
 * article, eventParams, position, actionType, userRepin and shareDialog. Statistics go through
 * sendStatEvent, which prefers a bound EventHost, then a FeedItemCallback, then EventTracker
 * directly.
 */
package com.ss.android.application.article.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.i18n.business.framework.init.service.FeatureModule;
import com.bytedance.i18n.business.framework.init.service.FeatureService;
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.mine.service.ProfileServiceHolder;
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator;
import com.bytedance.i18n.business.opinions.service.UgcOpinionService;
import com.bytedance.i18n.business.subscribe.service.SubscribeServiceHolder;
import com.bytedance.i18n.business.topbuzzBase.service.RepostCallback;
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter;
import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.router.RouteBuilder;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppStatistics;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.EventHost;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.event.DislikeClickEvent;
import com.ss.android.application.app.events.FavorActionEvent;
import com.ss.android.application.app.feedback.FeedbackManager;
import com.ss.android.application.app.nativeprofile.event.NativeProfileEvent;
import com.ss.android.application.app.event.AppEvents;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleExtensionsKt;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.detail.AdBrowserHost;
import com.ss.android.application.article.detail.FavorClickEvent;
import com.ss.android.application.article.detail.ItemActionListener;
import com.ss.android.application.article.detail.newdetail.comment.RepostCommentManager;
import com.ss.android.application.article.dislike.callback.DislikeCallback;
import com.ss.android.application.article.opinion.OpinionPublishListener;
import com.ss.android.application.article.opinion.ugc.OpinionPublishResp;
import com.ss.android.application.article.opinion.ugc.OpinionRepost;
import com.ss.android.application.article.share.action.ShareAction;
import com.ss.android.application.article.share.action.ShareActionFactory;
import com.ss.android.application.article.share.base.ShareActionRecorder;
import com.ss.android.application.article.share.event.ArticleWrapper;
import com.ss.android.application.article.share.core.ShareCallback;
import com.ss.android.application.article.share.core.ShareHelper;
import com.ss.android.application.article.share.core.ShareOptions;
import com.ss.android.application.article.video.download.RequestDownloadVideoEvent;
import com.ss.android.application.callback.ArticleActionHandlerLocator;
import com.ss.android.application.callback.DislikeReporter;
import com.ss.android.application.callback.DislikeReporterProvider;
import com.ss.android.application.callback.DislikeService;
import com.ss.android.application.callback.DislikeServiceProvider;
import com.ss.android.application.callback.FloatingWindow;
import com.ss.android.application.callback.FloatingWindowListener;
import com.ss.android.application.callback.FloatingWindowProvider;
import com.ss.android.application.callback.ShareTracker;
import com.ss.android.application.callback.TrackerProvider;
import com.ss.android.application.communitystatus.UgcAccountStatusManager;
import com.ss.android.application.subscribe.SubscribeManager.SubscribeCallback;
import com.ss.android.article.master.id.R;
import com.ss.android.article.ugc.UgcType;
import com.ss.android.article.ugc.bean.UgcEditArticleParams;
import com.ss.android.article.ugc.bean.UgcEventExtras;
import com.ss.android.article.ugc.service.UgcService;
import com.ss.android.article.ugc.upload.service.MediaItem;
import com.ss.android.buzz.BuzzArticle;
import com.ss.android.buzz.BzImage;
import com.ss.android.buzz.RichSpan;
import com.ss.android.buzz.UrlListItem;
import com.bytedance.i18n.business.framework.init.service.ResultCallback;
import com.ss.android.buzz.event.BuzzDeleteEvent;
import com.ss.android.buzz.event.BuzzEventParams;
import com.ss.android.buzz.event.BuzzEvents.ArticleEditBtnClick;
import com.ss.android.buzz.event.BuzzEvents.MoreAddWhatsappContactClick;
import com.ss.android.buzz.event.BuzzEvents.ViewEditHistoryClick;
import com.ss.android.buzz.feed.component.follow.FollowStateHolder;
import com.ss.android.buzz.state.CellIdHolder;
import com.ss.android.buzz.state.ViewState;
import com.ss.android.buzz.topicdetail.impression.TopicImpressionInfo;
import com.ss.android.coremodel.ItemIdInfo;
import com.ss.android.detailaction.DetailActionContext;
import com.ss.android.detailaction.DetailActionItem;
import com.ss.android.detailaction.DetailActionParam;
import com.ss.android.detailaction.PinActionResult;
import com.ss.android.framework.AppHolder;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.framework.statistic.event.DislikeEvents;
import com.ss.android.framework.statistic.event.EventParamsBuilder;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvent;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.framework.statistic.event.StatKeys;
import com.ss.android.framework.statistic.event.StatisticEntry;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.framework.statistic.params.EventParamUtils;
import com.ss.android.share.ShareParams;
import com.ss.android.share.ShareListener;
import com.ss.android.share.IShareSummary;
import com.ss.android.share.ShareException;
import com.ss.android.application.article.feed.callback.FeedItemCallback;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.utils.DrawableUtils;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.GsonProvider;
import com.ss.android.utils.app.AppUrlUtils;
import com.ss.android.utils.kit.Logger;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleShareHelper {
    /**
     * Set to 1 by the constructor and passed on to shareActions by setPosition. A value of 5 makes
     * showReportWindow use the id-only floating window and skip its stat event, and makes
     * floatingListener skip its close event.
     */
    int position;
    Article article;
    /**
     * Stored by every showShareDialog call so that repostOpinion can reopen the same panel later
     * with the same params.
     */
    DetailActionParam actionParams;
    /**
     * The action type of the last panel opened; onShareItemClick also copies it into the
     * DetailActionParam it builds.
     */
    int actionType;
    /**
     * Copied from the dialog's action param only after a dislike or report click. It is unboxed
     * when DislikeClickEvent is posted from dislikeListener and floatingListener.
     */
    Boolean userRepin;
    FragmentActivity activity;
    private ShareTracker articleActionService;
    private AppCore appSettings;
    /**
     * Held weakly so this helper does not keep the host page alive; sendStatEvent tries it first.
     */
    private WeakReference<EventHost> eventHelperRef;
    /**
     * Held weakly as well; sendStatEvent uses it only when no EventHost is bound or the host has
     * been collected.
     */
    private WeakReference<FeedItemCallback> shareCallbackRef;
    /**
     * Only the value 201 makes postFavorAction post a FavorActionEvent.
     */
    private int entryType;
    /**
     * Shared params that every stat call and sub-dialog builds on. Keys accumulate over the
     * helper's life, for example share_event, category_name, log_extra, login_status,
     * favor_position, follow_source and is_followed.
     */
    EventParamHelper eventParams;
    /**
     * The most recently shown panel. It is dismissed before a new one opens, supplies the dislike
     * position, and is told when a quick repost succeeds.
     */
    ShareActionDialog shareDialog;
    /**
     * Gets the first chance at every action id. The setters below forward article, position,
     * source name and the enabled flag to it.
     */
    ShareAction shareActions;
    private DislikeService dislikeService;
    private WeakReference<AdBrowserHost> detailActivityRef;
    private BuzzArticle repostInfo;
    DislikeReporter dislikeReporter;
    String sourceName;
    /**
     * Given to every dialog built by ShareDialogFactory. It stops early if the activity, article,
     * item, item action or dialog is null, so that none of the handlers below see null state.
     */
    private ItemActionListener<DetailActionItem, ShareActionDialog> actionListener = new ItemActionListener<DetailActionItem, ShareActionDialog>() {
        @Override
        public void onAction(ShareActionDialog dialog, View v, DetailActionItem item) {
            if (activity == null || article == null) {
                return;
            }
            if (item == null || item.action == null) {
                return;
            }

            if (dialog == null) {
                return;
            }

            // repin actions close the dialog with a short delay
            boolean delayDismiss = false;
            // dislike and report keep the dialog's repin state for their callbacks
            boolean updateRepinState = false;
            DetailActionContext detail = item.action;
            int action = detail.getActionId();
            // Recording happens before the delegate runs, so a click is recorded even when neither
            // the delegate nor the switch handles it.
            ShareActionRecorder.getInstance().record(detail);

            // Channel shares are handled here. Only ids the delegate reports as not consumed fall
            // through to the switch, and unknown ids fall through to default and do nothing.
            boolean consumed = shareActions.handleAction(action, dialog.getActionParam(), detail);

            if (!consumed) {
                switch (action) {
                    case 19:
                        showDeleteDialog();
                        break;
                    case 21:
                        repinAndDownload();
                        break;
                    case 28:
                        openProfile();
                        break;
                    case 32:
                        openFeedback();
                        break;
                    case 33:
                    case 35:
                        sendContactShareEvent();
                        // Posted as sticky so the contact share page, which is opened on the next
                        // line, can still receive the article after it subscribes.
                        EventBus.getDefault().postSticky(new ArticleWrapper(article));
                        RouteBuilder.buildRoute(activity, "//buzz/contact/share").open();
                        break;
                    case 9:
                    case 15:
                    case 46:
                        // Repin ids set a 300 ms dismiss delay; every other branch dismisses with
                        // no delay.
                        onRepinAction(dialog);
                        delayDismiss = true;
                        break;
                    case 10:
                    case 16:
                        showDislikeDialog();
                        updateRepinState = true;
                        break;
                    case 11:
                    case 17:
                        showReportWindow();
                        updateRepinState = true;
                        break;
                    case 12:
                    case 13:
                        copyShareLink(activity);
                        break;
                    case 14:
                        postFavorAction(true);
                        break;
                    case 36:
                    case 37:
                        // When the user is not logged in, this returns before the dismiss
                        // below, so the dialog stays open and userRepin is not updated.
                        if (!SpipeData.getInstance().isLogin()) {
                            return;
                        }
                        repostOpinion(false, "");
                        break;
                    case 38:
                        // Same early return as 36/37: a logged-out user leaves the dialog open.
                        if (!SpipeData.getInstance().isLogin()) {
                            return;
                        }
                        repostOpinion(true, item.getExtraData());
                        break;
                    case 40:
                        // An initialStatus of 2 only shows a toast. Otherwise the edit screen
                        // opens only when the account status check for the edit stage passes.
                        if (article.initialStatus == 2) {
                            ToastUtils.show(R.string.ugc_edit_in_process, 0);
                        } else if (UgcAccountStatusManager.Companion.checkStatus(v.getContext(),
                                UgcAccountStatusManager.Stage.STAGE_EDIT)) {
                            EventTracker.onEvent(new ArticleEditBtnClick("" + article.mGroupId, article.mArticleClass.toLowerCase()));
                            UgcEditLauncher.launch(activity, article, dialog.getActionParam());
                        }
                        break;
                    case 41:
                        // mAuthorId must parse as a long. A non-numeric id, for example "abc",
                        // throws NumberFormatException, so the route is not opened, the click
                        // event is not sent, and the id is logged.
                        try {
                            RouteBuilder
                                    .buildRoute(v.getContext(), "//buzz/edit_history")
                                    .withParam("group_id", article.mGroupId)
                                    .withParam("media_id", Long.parseLong(article.mAuthorId))
                                    .open();
                            EventTracker.onEvent(new ViewEditHistoryClick());
                        } catch (NumberFormatException e) {
                            Logger.e("post_edit", "invalid id " + article.mAuthorId);
                        }
                        break;
                    case 42:
                        postTopicAction(42);
                        break;
                    case 43:
                        postTopicAction(43);
                        break;
                    case 44:
                        postTopicAction(44);
                        break;
                    case 45:
                        startMiniAppShare(v.getContext());
                        break;
                    case 47:
                        togglePin();
                        break;
                    default:
                        break;
                }
            }

            // Dismissal is posted on the clicked view. Even a zero delay runs only after this
            // listener returns, so the userRepin read below still sees the dialog's param.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, delayDismiss ? 300L : 0L);

            if (updateRepinState) {
                userRepin = dialog.getActionParam().userRepin;
            }
        }
    };

    /**
     * Posts a TopicImpressionInfo carrying the chosen action id (42, 43 or 44) with the article's
     * item id, featured and stick status and impression id, for whatever subscriber acts on it.
     */
    void postTopicAction(int action) {
        EventBus.getDefault().post(new TopicImpressionInfo(action, article.mItemId, article.mFeaturedStatus, article.mStickStatus, article.mImprId));
    }

    /**
     * Copies the article's share link to the clipboard and sends a share stat from the "Floating
     * Window" section. Nothing happens for a null article or for a repost whose original was
     * deleted.
     */
    void copyShareLink(Context context) {
        if (article == null) {
            return;
        }
        if (article.mHasRepost == 1 && article.mRepostDeleted == 1) {
            return;
        }
        // The short URL is fetched asynchronously. On success the short URL is copied; on failure
        // the full mShareUrl is copied instead. An empty share URL skips the copy, but the stat
        // event below is still sent.
        if (!TextUtils.isEmpty(article.mShareUrl)) {
            try {
                ServiceLocator.getService(ShareHelper.class).fetchShortUrl(activity, article.mShareUrl, new ShareCallback() {
                    @Override
                    public void onSuccess(String url) {
                        copyToClipboard(context, url);
                    }

                    @Override
                    public void onFailed() {
                        copyToClipboard(context, article.mShareUrl);
                    }
                }, ShareOptions.defaults());
            } catch (Exception e) {
            }
        }
        AppEvents.ShareEvent event = new AppEvents.ShareEvent();
        event.mGroupId = String.valueOf(article.mGroupId);
        event.mItemId = String.valueOf(article.mItemId);
        event.mAggreType = article.mAggrType;
        event.mViewSection = "Floating Window";
        sendStatEvent(event, null);
    }

    /**
     * Collects the detail and source params, then opens a report floating window once they are
     * ready, and sends the report action and stat. Exceptions thrown while setting up the report
     * window are caught here and dropped.
     */
    void showReportWindow() {
        try {
            EventParamsBuilder helperBuilder = buildDetailEventParams();
            if (helperBuilder == null) {
                helperBuilder = new EventParamsBuilder();
            }
            // A host set through setDetailActivity takes priority. The activity is used only when
            // it implements AdBrowserHost itself, and in that case its source and detail params
            // are added to the builder.
            AdBrowserHost host = detailActivityRef != null ? detailActivityRef.get() : null;
            if (host == null && activity instanceof AdBrowserHost) {
                host = (AdBrowserHost) activity;
                helperBuilder.combineEvent(host.getSourceParam(), host.getDetailParams(true));
            }
            final AdBrowserHost adHost = host;
            // The combined params are delivered on the Android main thread, because onNext shows a
            // window. Errors and completion are ignored.
            helperBuilder.getObservable().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Observer<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable t) {

                }

                @Override
                public void onNext(Object object) {
                    // The emitted item is used as a JSONObject and is passed to the window as a
                    // string.
                    JSONObject jsonObject = (JSONObject) object;

                    // Adds is_followed to eventParams before they are copied below, so the report
                    // window's params carry the author's follow state when it is known.
                    putFollowState();

                    EventParamHelper tempEventParams = new EventParamHelper(eventParams, getClass().getName());
                    EventParamUtils.putItemInfo(tempEventParams, (ItemIdInfo) article);
                    tempEventParams.put("report_position", "floating_window");

                    FloatingWindow floatingWindow;
                    try {
                        // If no floating window provider is available, the report window is
                        // silently not shown.
                        floatingWindow = ServiceLocator.getService(FloatingWindowProvider.class).create();
                    } catch (Exception e) {
                        return;
                    }

                    floatingWindow.setCancelable(false);
                    floatingWindow.setSourceName(sourceName);
                    // At position 5 the window gets only the item id, which is 0 when there is no
                    // article. Every other position passes 0 along with the whole article.
                    if (position == 5) {

                        long articleId = 0;
                        if (article != null) {
                            articleId = article.mItemId;
                        }

                        floatingWindow.show(activity, articleId, jsonObject.toString(), floatingListener, adHost,
                                tempEventParams);
                    } else {
                        floatingWindow.show(activity, 0, article, jsonObject.toString(), floatingListener, adHost,
                                tempEventParams);
                    }
                }
            });

            // Action 29 is sent straight after subscribing, so it does not wait for the window to
            // actually appear.
            articleActionService.sendAction(29, position, article);

            // Positions other than 5 also get a FloatingWindowEvent built from the article's group
            // id, item id and aggregation type.
            if (position != 5) {
                AppEvents.FloatingWindowEvent floatingWindowEvent = new AppEvents.FloatingWindowEvent();
                floatingWindowEvent.mGroupId = String.valueOf(article.mGroupId);
                floatingWindowEvent.mItemId = String.valueOf(article.mItemId);
                floatingWindowEvent.mAggreType = article.mAggrType;
                floatingWindowEvent.mViewSection = "Floating Window";
                sendStatEvent(floatingWindowEvent, null);
            }
        } catch (Exception e) {
        }

    }

    void sendContactShareEvent() {
        EventTracker.onEvent(new MoreAddWhatsappContactClick());
    }

    /**
     * Chooses the profile id: a positive subscribe item id wins, otherwise a positive media id.
     * For example, a subscribe id of 0 with a media id of 7 posts 7 with mAuthorName.
     */
    void openProfile() {
        long subscribeId = 0L;
        boolean hasSubscribe = false;
        if (article != null && article.mSubscribeItem != null) {
            subscribeId = article.mSubscribeItem.getId();
            hasSubscribe = subscribeId > 0L;
        }
        long mediaId = 0L;
        boolean hasMedia = false;
        if (article != null) {
            mediaId = article.mMediaId;
            hasMedia = mediaId > 0L;
        }
        String name = null;
        if (hasSubscribe) {
            name = article.mSubscribeItem.getName();
        } else if (hasMedia) {
            name = article.mAuthorName;
        } else {
            // When neither id is positive, the case is reported but the event below is still
            // posted, with id 0 and a null name.
            StatisticReporter.report(new RuntimeException("Unexpected has no mediaId and has no uid"));
        }

        EventBus.getDefault().post(new NativeProfileEvent(true, hasSubscribe ? subscribeId : mediaId, name));
    }

    /**
     * Opens feedback from the feed's more position with has_new_feedback set to false.
     */
    void openFeedback() {
        Bundle args = new Bundle();
        args.putBoolean("has_new_feedback", false);
        args.putString("key_appkey", "YOUR_FEEDBACK_APP_KEY");
        args.putString("enter_feedback_position", "feed_more");
        // The enter stat is logged only when both the article and the activity exist, but feedback
        // is opened either way.
        if (article != null && activity != null) {
            StatEvents.Feedback.onEnter(activity.getClass().getSimpleName(), article.mGroupId);
        }
        FeedbackManager.getInstance().openFeedback(activity, args);
    }

    /**
     * isAdd picks FavorEvent over UnfavorEvent. The event is sent twice: once through
     * sendStatEvent, and once as a v3 event with favor_position added to the shared params. Any
     * exception here is dropped, so a stat failure cannot block the repin.
     */
    private void sendRepinEvent(boolean isAdd, String groupId, String itemId, int aggreType, DetailActionParam params) {
        try {
            AppEvents.FavorEvent buzzEvent;
            if (isAdd) {
                buzzEvent = new AppEvents.FavorEvent();
            } else {
                buzzEvent = new AppEvents.UnfavorEvent();
            }
            buzzEvent.mGroupId = groupId;
            buzzEvent.mItemId = itemId;
            buzzEvent.mAggrType = aggreType;
            buzzEvent.mViewSection = params.viewSection;
            sendStatEvent(buzzEvent, null);
            // favor_position joins the view-section key with the dialog's viewSection, so later
            // events built from eventParams also carry it.
            String favorPosition = StatEvents.joinPosition(StatKeys.Section.VIEW_SECTION, params.viewSection);
            eventParams.put("favor_position", favorPosition);
            EventTracker.onEvent(BaseApplication.getInst(), buzzEvent.toV3(eventParams));
        } catch (Exception e) {

        }
    }

    /**
     * Logs login_status and a favor or unfavor event, then flips the saved state.
     */
    void onRepinAction(ShareActionDialog dialog) {
        if (article != null) {
            // A repost whose original is deleted returns before the toggle, so nothing changes and
            // no event is sent.
            if (article.mHasRepost == 1 && article.mRepostDeleted == 1) {
                return;
            }
            boolean hasLogin = SpipeData.getInstance().isLogin();
            eventParams.put("login_status", hasLogin ? 1 : 0);
            // The value is negated because toggleRepin runs after this call. The event therefore
            // describes the new state: an unsaved article reports an add.
            sendRepinEvent(!article.mUserRepin, String.valueOf(article.mGroupId),
                    String.valueOf(article.mItemId), article.mAggrType, dialog.getActionParam());
        }
        // Runs even when article is null; toggleRepin then returns at once.
        toggleRepin(false);
    }

    void postFavorAction(boolean isAdd) {
        if (entryType == 201) {
            EventBus.getDefault().post(new FavorActionEvent(article, isAdd));
        }
    }

    /**
     * Pins or unpins the user's own post. The tracker gets action 37 when mMyPostPinStatus is 0
     * and 38 otherwise, with onPinResult as the callback.
     */
    void togglePin() {
        if (article == null) {
            return;
        }

        // A heloCardStatus of 1 or 2 only shows the not-released toast, with no event and no
        // request.
        if (article.heloCardStatus == 2 || article.heloCardStatus == 1) {
            ToastUtils.show(R.string.pin_fail_post_not_release, 0);
        } else {
            // needPin is true exactly when the current status is 0, which matches the 37 chosen on
            // the next line.
            sendPinEvent(article.mMyPostPinStatus == 0);
            int action = article.mMyPostPinStatus == 0 ? 37 : 38;
            articleActionService.sendAction(action, article, ArticleShareHelper::onPinResult);
        }
    }

    /**
     * Static, so the callback keeps no reference to this helper. Success posts a CellIdHolder with
     * the logged-in user id; any failure shows a generic parse_error toast, whatever the reason.
     */
    private static void onPinResult(boolean success, PinActionResult result, int pinReason) {
        if (success) {
            EventBus.getDefault().post(new CellIdHolder(SpipeData.getInstance().getUserId()));
        } else {
            ToastUtils.show(AppHolder.appContext.getString(R.string.parse_error), 0);
        }
    }

    /**
     * The tag is homepage_pin_post for a pin and homepage_unpin_post for an unpin.
     */
    private void sendPinEvent(boolean needPin) {
        EventTracker.onEvent(new StatEvent() {
            @Override
            public String getTagName() {
                return needPin ? "homepage_pin_post" : "homepage_unpin_post";
            }
        });
    }

    /**
     * Shows a confirm dialog only when the feature gate allows article deletion; otherwise the
     * click does nothing.
     */
    void showDeleteDialog() {
        if (ServiceLocator.requireService(FeatureGate.class).isArticleDeleteEnabled()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming deletes through the profile service, then posts a BuzzDeleteEvent
                    // keyed by the group id as a string.
                    ProfileServiceHolder.INSTANCE.deleteArticle(activity, article);
                    EventBus.getDefault().post(new BuzzDeleteEvent(String.valueOf(article.mGroupId)));
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setTitle(R.string.opinion_article_delete_alert_title);
            builder.setMessage(R.string.opinion_article_delete_alert_txt);
            builder.setCancelable(true);
            // getButton(-2) is the negative button. It exists only after show(), which is why it
            // is colored after the dialog is displayed.
            builder.show().getButton(-2).setTextColor(activity.getResources().getColor(R.color.c3));
        }
    }

    public ArticleShareHelper(FragmentActivity activity, EventParamHelper eventParams, int entryType) {
        // The cast to ShareParams picks the ShareParams overload instead of the
        // ShareTrackingListener one.
        this(activity, eventParams, entryType, (ShareParams) null);
    }

    /** Tells listener how each share ends: the exception is null on success. */
    public ArticleShareHelper(FragmentActivity activity, EventParamHelper eventParams, int entryType, final ShareTrackingListener listener) {
        // Wraps the listener in a ShareListener and casts it to Object to reach the private
        // constructor. A success reports a null exception, and a failure passes the ShareException
        // through.
        this(activity, eventParams, entryType, (Object) new ShareListener() {
            @Override
            public void onSuccess(IShareSummary summary) {
                listener.onShareFinished(summary, null);
            }

            @Override
            public void onFail(IShareSummary summary, ShareException e) {
                listener.onShareFinished(summary, e);
            }
        });
    }

    public ArticleShareHelper(FragmentActivity activity, EventParamHelper eventParams, int entryType, ShareParams shareParams) {
        this(activity, eventParams, entryType, (Object) shareParams);
    }

    /** shareOptions: the ShareParams or the ShareListener that the share action takes. */
    private ArticleShareHelper(FragmentActivity activity, EventParamHelper eventParams, int entryType, Object shareParams) {
        // The default position is 1, so a helper that never gets setPosition behaves as position
        // 1.
        position = 1;
        this.activity = activity;
        // The caller's params are wrapped in a new EventParamHelper tagged "ArticleShareHelper",
        // and all later puts in this class go to this wrapper.
        this.eventParams = new EventParamHelper(eventParams, "ArticleShareHelper");

        // If either provider fails, the failure is swallowed and the matching field stays null.
        try {
            articleActionService = ServiceLocator.getService(TrackerProvider.class).create(activity);
            dislikeService = ServiceLocator.getService(DislikeServiceProvider.class).create();
        } catch (Exception e) {

        }

        appSettings = AppCore.getInstance();
        try {
            dislikeReporter = ServiceLocator.getService(DislikeReporterProvider.class).create(activity);
        } catch (Exception e) {

        }

        this.entryType = entryType;

        try {
            // article is still null at this point. The delegate gets the real article later from
            // setArticle, which is why setArticle must run before any action is handled.
            shareActions = ServiceLocator.getService(ShareActionFactory.class).create(this.eventParams, this.activity, article, shareParams);
        } catch (Exception e) {

        }
    }

    /**
     * Weakly stores the host that sendStatEvent prefers. eventParams is built here only when it is
     * still null; it is already set by every constructor.
     */
    public void bindEventHelper(EventHost helper) {
        eventHelperRef = new WeakReference<>(helper);
        if (eventParams == null) {
            if (helper != null) {
                eventParams = new EventParamHelper(helper.getEventParamHelper(), ArticleShareHelper.class.getName());
            } else {
                eventParams = new EventParamHelper(ArticleShareHelper.class.getName());
            }
        }
    }

    /** Same as {@link #bindEventHelper}. */
    public void setEventHelper(EventHost helper) {
        bindEventHelper(helper);
    }

    /** Shares article at position; the share event's name goes into the event params as "share_event". */
    public void setArticle(Article article, String shareEvent, int position) {
        // Order matters: the article and position reach shareActions before share_event is added
        // to the params.
        setArticle(article);
        setPosition(position);
        eventParams.put("share_event", shareEvent);
    }

    public ShareAction getShareActions() {
        return shareActions;
    }

    public void setDetailActivity(AdBrowserHost detailActivity) {
        detailActivityRef = new WeakReference<>(detailActivity);
    }

    /**
     * Every show and perform path calls this method first. It keeps the delegate and the item info
     * in eventParams aligned with the current article.
     */
    public void setArticle(Article article) {
        this.article = article;
        shareActions.setArticle(this.article);
        EventParamUtils.putItemInfo(eventParams, (ItemIdInfo) this.article);
    }

    /** The item's extra share data, sent with the share events. */
    public void setExtraData(JSONObject extraData) {
        if (extraData != null) {
            // Each top-level key of the JSON is copied into eventParams as it is, overwriting any
            // existing key with the same name.
            for (java.util.Iterator<String> keys = extraData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                eventParams.put(key, extraData.opt(key));
            }
        }
    }

    /** The feed category the share is made from. */
    public void setCategory(String category) {
        eventParams.put("category_name", category);
    }

    /** The page that sends this helper's events with its own params (weakly held). */
    public void setShareCallback(FeedItemCallback callback) {
        shareCallbackRef = new WeakReference<>(callback);
    }

    /** Same as {@link #setShareCallback}. */
    public void setCallback(FeedItemCallback callback) {
        setShareCallback(callback);
    }

    public void setShareEnabled(boolean enabled) {
        shareActions.setEnabled(enabled);
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
        shareActions.setSourceName(sourceName);
    }

    public void setPosition(int position) {
        this.position = position;
        shareActions.setPosition(this.position);
    }

    public void showShareDialog(Article article, DetailActionParam params, BuzzArticle repostInfo) {
        // The repost item is stored before the panel opens.
        this.repostInfo = repostInfo;
        showShareDialog(article, params, params.actionType);
    }

    /** Takes the article and where the share starts, and opens the share panel for it. */
    public void setArticleAndParams(Article article, DetailActionParam params) {
        showShareDialog(article, params);
    }

    /** Opens the share panel of a feed item's article (repostInfo: the item, for its repost). */
    public void bindArticle(Article article, DetailActionParam params, BuzzArticle repostInfo) {
        showShareDialog(article, params, repostInfo);
    }

    /** Opens the share panel of the article at list position position. */
    public void bindArticleAtPosition(Article article, int position, DetailActionParam params) {
        setPosition(position);
        showShareDialog(article, params);
    }

    public void showShareDialog(Article article, DetailActionParam params) {
        showShareDialog(article, params, params.actionType);
    }

    public void showShareDialog(Article article, DetailActionParam params, int actionType) {
        showShareDialog(article, params, actionType, repostText(article));
    }

    /**
     * Looks up a saved repost draft for this group and item under the "repost" key. It returns the
     * text with its rich spans, or null when the article is null or there is no draft.
     */
    private RepostText repostText(Article article) {
        if (article == null) {
            return null;
        }

        long groupId = article.mGroupId;
        long itemId = article.mItemId;

        String repostComment = RepostCommentManager.getInstance().getContent("repost", groupId, itemId);
        if (!TextUtils.isEmpty(repostComment)) {
            List<RichSpan.RichSpanItem> richSpanItems = RepostCommentManager.getInstance().getRichSpans("repost", groupId, itemId);
            return new RepostText(repostComment, richSpanItems);
        } else {
            return null;
        }
    }

    public void showShareDialog(Article article, DetailActionParam params, int actionType, RepostText repostDialogContent) {
        // A deleted or null article, a null activity, or an AbsActivity that is no longer active
        // all return before any state is changed.
        if (article == null || article.isDeleted()) {
            return;
        }
        if (activity == null) {
            return;
        }

        if (activity instanceof AbsActivity) {
            if (!((AbsActivity) activity).isActive()) {
                return;
            }
        }
        // Stored so that repostOpinion can later reopen the same panel.
        actionParams = params;
        this.actionType = actionType;
        // The previous panel is dismissed before the new article is bound, so only one panel stays
        // open.
        dismissDialog();
        setArticle(article);
        // Action type 28 sets topic_class to -1 in the shared params.
        if (actionType == 28) {
            eventParams.put("topic_class", -1);
        }
        if (activity != null) {
            // The new dialog gets actionListener, the shared eventParams and the optional repost
            // draft. It is shown before it is stored in shareDialog.
            ShareActionDialog dialog = ShareDialogFactory.create(activity, article, actionListener, params,
                                                                                 eventParams, actionType, repostDialogContent);
            dialog.show();
            shareDialog = dialog;
        }
    }

    /** The log extra of the feed cell shared, sent with the share events. */
    public void setLogExtra(String logExtra) {
        eventParams.put("log_extra", logExtra);
    }

    /** Opens the repost panel (action type actionType) of article at params' place. */
    public void repost(Article article, DetailActionParam params, int actionType) {
        showShareDialog(article, params, actionType);
    }

    /** Same as {@link #bindArticleAtPosition}. */
    public void share(Article article, int position, DetailActionParam params) {
        bindArticleAtPosition(article, position, params);
    }

    /** Same as {@link #setArticleAndParams}: the share button of the article at params' place. */
    public void handleAction(Article article, DetailActionParam params) {
        setArticleAndParams(article, params);
    }

    /** Same as {@link #bindArticleAtPosition}. */
    public void handleActionAt(Article article, int position, DetailActionParam params) {
        bindArticleAtPosition(article, position, params);
    }

    /** Opens the share panel of {@code article} for {@code actionType}: {@link #showShareDialog(Article, DetailActionParam, int)}. */
    public void share(Article article, DetailActionParam params, int actionType) {
        showShareDialog(article, params, actionType);
    }

    /** Shares article straight to the channel named channelName (no panel), at params' place. */
    public void shareToChannel(Article article, String channelName, DetailActionParam params) {
        // A name that idOf cannot map gives null, and then nothing happens.
        Integer channel = ShareChannelNames.idOf(channelName);
        if (channel != null) {
            performAction(article, channel, params);
        }
    }

    public void dismissDialog() {
        // Dismisses the last panel through AppUrlUtils.dismissSafely, whether or not a panel was
        // ever shown.
        AppUrlUtils.dismissSafely(shareDialog);
    }

    public void performAction(Article article, int action, DetailActionParam params) {
        // Goes straight to the delegate with no panel and no recorded context. Ids the delegate
        // does not handle are not routed to the switch in actionListener.
        setArticle(article);
        shareActions.handleAction(action, params, null);
    }

    /**
     * A click on a share slot of the detail page's action bar: shares article through the channel
     * (or action) type that the slot is bound to, placed at position.
     */
    public void onShareItemClick(Article article, int type, String position) {
        setArticle(article);
        DetailActionContext action = new DetailActionContext(type);
        // The slot's position string is used for both string arguments, and the action type comes
        // from the last panel opened.
        DetailActionParam param = new DetailActionParam(position, actionType, position);
        action.setActionParam(param);
        // Recorded before handling, as in actionListener; the result of handleAction is ignored.
        ShareActionRecorder.getInstance().record(action);
        shareActions.handleAction(type, param, action);
    }

    /**
     * Starts the UGC editor with one preset 720x494 image, preset text and click_by set to
     * "miniapp". Any failure is only printed.
     */
    void startMiniAppShare(Context context) {
        BzImage image = new BzImage(Collections.singletonList(new UrlListItem("http://p0.cdn.example/origin/f05d5120d3d040141f08")), null, 720, 494);
        List<MediaItem> list = Collections.singletonList(MediaItem.fromImage(image));
        try {
            JSONObject extra = new JSONObject();
            extra.put("click_by", "miniapp");
            UgcService ugcService = ServiceLocator.getService(UgcService.class);
            // The first argument is the current time in milliseconds as a string; the ids are 0
            // and the type is ARTICLE_EDIT.
            UgcEditArticleParams uParams = new UgcEditArticleParams(
                    String.valueOf(System.currentTimeMillis()),
                    0L,
                    0L,
                    "",
                    "",
                    "Come and play fun games in Sample Game Center https://m.games.example/app/game-center?append_common=1", Collections.emptyList(), new UgcEventExtras(extra),
                    list, null, null, UgcType.ARTICLE_EDIT, null, -1L, 0);
            ugcService.startEdit(context, uParams);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks login first, then either reopens the panel or publishes a quick repost from the JSON
     * content.
     */
    void repostOpinion(boolean isQuick, String content) {
        FeatureModule featureModule = ServiceLocator.requireService(FeatureService.class).getSpec();
        // Without a feature module or account helper the call does nothing.
        if (featureModule != null && featureModule.getAccountHelper() != null) {
            featureModule.getAccountHelper().checkLogin(activity, eventParams, "repost", new ResultCallback() {
                @Override
                public void onResult(boolean loggedIn) {
                    // A non-quick repost, or a user who is still logged out after the check,
                    // reopens the stored panel with no draft text.
                    if (!isQuick || !SpipeData.getInstance().isLogin()) {
                        showShareDialog(article, actionParams, actionType, (RepostText) null);
                        return;
                    }
                    UgcOpinionService editor = OpinionServiceLocator.INSTANCE.getService();
                    if (editor != null) {
                        OpinionRepost bean;
                        try {
                            // The content must parse into OpinionRepost. A parse failure is
                            // reported and stops the repost before any start event is sent.
                            bean = GsonProvider.getGson().fromJson(content, OpinionRepost.class);
                        } catch (Exception e) {
                            ErrorReporter.report(e);
                            return;
                        }

                        // The start is logged only after parsing succeeds, so every logged start
                        // has a matching result below.
                        TopBuzzRouter.INSTANCE.onRepostStart(eventParams);
                        editor.repost(bean, activity, new OpinionPublishListener() {
                            @Override
                            public void onUgcPublished(OpinionPublishResp opinionPublishResp) {
                                // A null response, a null base response or a non-zero status code
                                // counts as a failure. Zero is the only success.
                                if (opinionPublishResp == null || opinionPublishResp.getBaseResp() == null
                                        || opinionPublishResp.getBaseResp().getStatusCode() != 0) {
                                    ToastUtils.show(
                                            activity.getString(R.string.opinion_repost_failed),
                                            0);
                                    TopBuzzRouter.INSTANCE.onRepostResult(eventParams, "fail",
                                            opinionPublishResp != null ? opinionPublishResp.getMessage() : null);
                                } else {
                                    ToastUtils.show(
                                            activity.getString(R.string.opinion_repost_success),
                                            0);
                                    // The panel is told about the success only if it implements
                                    // RepostCallback.
                                    if (shareDialog instanceof RepostCallback) {
                                        ((RepostCallback) shareDialog).onRepostSuccess();
                                    }

                                    TopBuzzRouter.INSTANCE.onRepostResult(eventParams, "success", null);
                                }
                            }

                        });
                    }
                }
            });
        }
    }

    public void followAuthor(Article followArticle, String followSource, boolean follow) {
        // follow_source is stored before the request so the callback can read it back into the
        // "Source" field.
        eventParams.put("follow_source", followSource);
        SubscribeServiceHolder.INSTANCE.getService().subscribe(follow, followArticle.mSubscribeItem, new SubscribeCallback() {
            @Override
            public void onResult(boolean success, long mediaId, boolean isSubscribed) {
                // Only successful requests change state and send events. Private accounts instead
                // get the request-sent toast.
                if (success) {
                    // A successful request sets this.article's subscription flag to 1 on a
                    // follow and to 0 on an unfollow.
                    article.mUserSubscription = follow ? 1 : 0;
                    AppEvents.FollowEvent followEvent;
                    if (follow) {
                        followEvent = new AppEvents.FollowEventOn();
                    } else {
                        followEvent = new AppEvents.FollowEventOff();
                    }

                    // The subscribe source id is taken from the followed article, which may be
                    // different from this.article.
                    followEvent.mSubscribeSourceId = String.valueOf(followArticle.mSubscribeItem.getId());
                    Map<String, Object> map = new HashMap<>();
                    map.put("Source", eventParams.getString("follow_source", ""));
                    sendStatEvent(followEvent, map);
                    // The followed article's item info replaces the current item info in the
                    // shared params before the v3 event is sent.
                    EventParamUtils.putItemInfo(eventParams, (ItemIdInfo) followArticle);

                    EventTracker.onEvent(
                            BaseApplication.getInst(),
                            followEvent.toV3(eventParams));
                }
            }

            @Override
            public void onRequestSent() {
                ToastUtils.show(R.string.buzz_follow_private_accout_request_toast,
                        0);
            }
        });
    }

    /**
     * Stores is_followed as 1 or 0 when the author's follow state is known. A non-numeric
     * mAuthorId or an unknown state adds nothing.
     */
    void putFollowState() {
        try {
            long mediaId = Long.parseLong(article.mAuthorId);
            Boolean isFollow = FollowStateHolder.INSTANCE.getFollowState(mediaId);
            if (isFollow != null) {
                eventParams.put("is_followed", isFollow.booleanValue() ? 1 : 0);
            }
        } catch (Exception ignored) {

        }
    }

    /** Saves or unsaves the article, as the panel's Save does (the detail page's save view). */
    public void toggleSave() {
        toggleRepin(false);
    }

    /**
     * The save toast is suppressed for this path, and a download request for the same article is
     * posted after the save is flipped.
     */
    void repinAndDownload() {
        toggleRepin(true);
        requestDownloadVideo();
    }

    private void requestDownloadVideo() {
        EventBus.getDefault().post(new RequestDownloadVideoEvent(article));
    }

    /**
     * Flips the saved flag and updates the count, then notifies the repin handler, the tracker and
     * EventBus subscribers. dontShowHint suppresses the toast shown on a save.
     */
    private void toggleRepin(boolean dontShowHint) {
        if (article == null) {
            return;
        }
        article.mUserRepin = !article.mUserRepin;
        int action;
        if (article.mUserRepin) {
            if (!dontShowHint && activity != null) {
                ToastUtils.show(DrawableUtils.INSTANCE.getTintedDrawable(activity,
                        R.drawable.vector_doneicon_popup_textp, -1), R.string.action_forall_saved, 0);
            }

            // A save raises the count and sends action 4.
            article.mRepinCount++;
            action = 4;

            if (article != null) {
                ArticleActionHandlerLocator.onRepinChanged(true, article.mGroupId);
            }
        } else {
            // An unsave lowers the count but clamps it at 0, so a count of 0 stays 0. It sends
            // action 5.
            article.mRepinCount--;
            if (article.mRepinCount < 0) {
                article.mRepinCount = 0;
            }
            action = 5;

            if (article != null) {
                ArticleActionHandlerLocator.onRepinChanged(false, article.mGroupId);
            }
        }

        // The last repin time is updated for both directions.
        appSettings.setLastRepinTime(System.currentTimeMillis());
        articleActionService.sendAction(action, article);
        // Two events are posted so that list cells and detail views both pick up the new saved
        // state.
        EventBus.getDefault().post(new ViewState.FlaggedViewState(article.mGroupId, article.mItemId, article.mUserRepin, true));
        EventBus.getDefault().post(new FavorClickEvent(article.mItemId, article.mUserRepin));
    }

    /**
     * Opens the dislike UI with dislikeListener and the same host choice as the report window.
     * Exceptions are dropped.
     */
    protected void showDislikeDialog() {
        if (article == null) {
            return;
        }
        try {
            AdBrowserHost host = detailActivityRef != null ? detailActivityRef.get() : null;
            if (host == null && activity instanceof AdBrowserHost) {
                host = (AdBrowserHost) activity;
            }

            EventParamHelper tempParams = new EventParamHelper(eventParams,
                    ArticleShareHelper.class.getName());

            ArticleItem articleItem = new ArticleItem(0);
            articleItem.article = article;
            articleItem.sourceName = sourceName;

            // Display type 1 is set on the shared dislike service before every show.
            dislikeService.setDisplayType(1);

            // The dislike position is the last panel's view section. The flag argument of put
            // passes through unchanged.
            if (shareDialog != null) {
                tempParams.put("dislike_position", shareDialog.getActionParam().viewSection, true);
            }

            dislikeService.showDislike(activity, article, dislikeListener, host, buildDetailEventParams(),
                    tempParams, null);
        } catch (Exception e) {
        }
    }

    /**
     * Handles what the dislike UI sends back.
     */
    private DislikeCallback dislikeListener = new DislikeCallback() {
        @Override
        public void onDislikeSubmitted(StatisticEntry parentEvent, List<? extends StatisticEntry> events) {
            // The submitted events are reported first. Then, for each event of type 1, the author
            // is unfollowed with source rt_dislike if the article is currently followed.
            dislikeReporter.reportDislike(article, events);
            for (StatisticEntry subEvent : events) {
                if (subEvent instanceof DislikeEvents.DislikeEvent) {
                    int type = ((DislikeEvents.DislikeEvent) subEvent).type;
                    if (type == 1) {
                        boolean isSubscribed = article.mUserSubscription == 1;
                        if (isSubscribed) {
                            followAuthor(article, "rt_dislike", false);
                        }
                    }
                }
            }
            // The hide message is filled with the type and source names by fillShareTemplate.
            ToastUtils.show(fillShareTemplate(activity.getString(R.string.dislike_dlg_desc_hide)), 0);
            // Tells subscribers the article was disliked, together with the repin state copied at
            // click time.
            EventBus.getDefault().post(new DislikeClickEvent(article, userRepin.booleanValue()));
        }

        @Override
        public void onFloatingWindowRequested(StatisticEntry parentEvent) {
            // The dislike UI can hand off to the report window or the profile, so the same
            // handlers run as for direct clicks.
            showReportWindow();
        }

        @Override
        public void onProfileRequested(StatisticEntry parentEvent) {
            openProfile();
        }
    };

    FloatingWindowListener floatingListener = new FloatingWindowListener() {
        private String tag = "ArticleShareHelper";

        @Override
        public void onClosed(Intent data) {
            // Closing the report window posts a DislikeClickEvent everywhere except position 5.
            // The result callback does nothing.
            if (position != 5) {
                EventBus.getDefault().post(new DislikeClickEvent(article, userRepin.booleanValue()));
            }
        }

        @Override
        public void onResult(int resultCode, Intent data) {
        }
    };

    /**
     * Slot 0 is the singular type name, slot 1 the "_p" variant, and slot 2 the author or source.
     * GIF is checked before video so a GIF gets the GIF names; an article with no video is an
     * article.
     */
    public static String[] buildShareTitles(Article article, Context context) {
        // The article must not be null. Slot 2 falls back to the source_text string when the
        // source is empty.
        String[] shareTitles = new String[3];
        if (article.isGallery()) {
            shareTitles[0] = context.getString(R.string.story_type_gallery);
            shareTitles[1] = context.getString(R.string.story_type_gallery_p);
        } else if (article.isImage()) {
            shareTitles[0] = context.getString(R.string.story_type_image);
            shareTitles[1] = context.getString(R.string.story_type_image_p);
        } else if (article.mVideo != null && article.mVideo.isGif()) {
            shareTitles[0] = context.getString(R.string.story_type_gif);
            shareTitles[1] = context.getString(R.string.story_type_gif_p);
        } else if (article.isVideo()) {
            shareTitles[0] = context.getString(R.string.story_type_video);
            shareTitles[1] = context.getString(R.string.story_type_video_p);
        } else {
            shareTitles[0] = context.getString(R.string.story_type_article);
            shareTitles[1] = context.getString(R.string.story_type_article_p);
        }

        // For video, a non-empty author name wins over the source. For example, a video with an
        // empty author name uses mSource instead.
        if (article.isVideo() && !TextUtils.isEmpty(article.mAuthorName)) {
            shareTitles[2] = article.mAuthorName;
        } else {
            shareTitles[2] = TextUtils.isEmpty(article.mSource) ? context.getString(R.string.source_text) : article.mSource;
        }
        return shareTitles;
    }

    /**
     * Returns null unless the activity is an AdBrowserHost. Callers such as showReportWindow
     * replace the null with an empty builder.
     */
    private EventParamsBuilder buildDetailEventParams() {
        if (activity instanceof AdBrowserHost) {
            AdBrowserHost host = (AdBrowserHost) activity;
            EventParamsBuilder paramsBuilder = new EventParamsBuilder();
            paramsBuilder.combineEvent(host.getDetailParams(true), host.getSourceParam());
            return paramsBuilder;
        } else {
            return null;
        }
    }

    /**
     * At most one of the three paths runs. With a host, the article is not attached; with a
     * callback, the article is passed.
     */
    void sendStatEvent(StatisticEvent event, Map<String, Object> params) {
        EventHost helper = eventHelperRef != null ? eventHelperRef.get() : null;
        FeedItemCallback callback = shareCallbackRef != null ? shareCallbackRef.get() : null;
        if (helper != null) {
            helper.sendEvent(event, null, params);
        } else if (callback != null) {
            callback.sendEvent(event, article, params);
        } else {
            // The fallback adds the article's own stat fields, then enter_from, category and
            // position read from eventParams.
            LinkedHashMap<String, Object> extra = new LinkedHashMap<>();
            if (article != null) {
                event.combineEvent(ArticleExtensionsKt.buildStatEvent(article));
            }

            BuzzEventParams.putEnterFrom(eventParams, extra);
            BuzzEventParams.putCategoryName(eventParams, extra);
            BuzzEventParams.putPosition(eventParams, extra);
            event.combineMap(extra);

            EventTracker.onEvent(BaseApplication.getInst(), event);
        }
    }

    /**
     * Returns null when there is no article or the template is empty, and returns the template
     * unchanged when it has no placeholder.
     */
    String fillShareTemplate(String shareAction) {
        if (this.article != null) {
            String[] shareTitles = buildShareTitles(this.article, this.activity);
            if (!TextUtils.isEmpty(shareAction)) {
                if (!shareAction.contains("#TS") && !shareAction.contains("#T") && !shareAction.contains("#S")) {
                    return shareAction;
                }
                // #TS is replaced before #T. Otherwise "#TS" would become the singular name
                // followed by a stray "S". So "Hide #TS" for a gallery uses slot 1.
                return shareAction.replace("#TS", shareTitles[1]).replace("#T", shareTitles[0]).replace("#S", shareTitles[2]);
            }
        }
        return null;
    }

    /**
     * Copies the title in brackets, a space and the url. For example, title "Rain" and url u give
     * "[Rain] u", and an empty title gives just u. A copy_link share stat and a copied toast
     * follow.
     */
    void setClipboard(Context context, String url) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
            String titlePrefix = TextUtils.isEmpty(article.mTitle) ? "" : "[" + article.mTitle + "] ";
            ClipData clip = ClipData.newPlainText("share_url", titlePrefix + url);
            if (clipboard != null) {
                clipboard.setPrimaryClip(clip);
            }

            AppStatistics.INSTANCE.onShareEvent(1, "copy_link");
            ToastUtils.show(context.getString(R.string.copied), 0);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * The short-URL callback may arrive off the main thread. The copy and its toast are run on the
     * main looper, directly when already on it and posted otherwise.
     */
    void copyToClipboard(Context context, String url) {
        if (Looper.getMainLooper() == Looper.myLooper()) {

            setClipboard(context, url);
        } else {
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                @Override
                public void run() {
                    setClipboard(context, url);
                }
            });
        }
    }

    /**
     * Adds share tracking params to url only where the query lacks them or has them empty. Values
     * already present are kept, and an empty url is returned as it is.
     */
    public static String appendShareParams(String url, String cHead, String imprId, String gid) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // One parse is only read for existing params; a second parse gives the builder
                // that appends.
                Uri uri = Uri.parse(url);
                Uri.Builder builder = Uri.parse(url).buildUpon();
                String impr_idInUrl = uri.getQueryParameter("impr_id");
                String app_idInUrl = uri.getQueryParameter("app_id");
                Locale locale = AppCore.getInstance().getLocale();
                String languageInUrl = uri.getQueryParameter("language");
                String regionInUrl = uri.getQueryParameter("region");

                String cHeadInUrl = uri.getQueryParameter("c");
                String gidInUrl = uri.getQueryParameter("gid");
                if (TextUtils.isEmpty(impr_idInUrl)) {
                    builder.appendQueryParameter("impr_id", imprId);
                }
                if (TextUtils.isEmpty(app_idInUrl)) {
                    builder.appendQueryParameter("app_id", UrlGlobals.appName);
                }
                if (TextUtils.isEmpty(languageInUrl)) {
                    // Java's legacy Indonesian code "in" is written as "id". Every other language
                    // code is used as it is.
                    builder.appendQueryParameter("language", "in".equalsIgnoreCase(locale.getLanguage()) ? "id" : locale.getLanguage());
                }
                if (TextUtils.isEmpty(regionInUrl)) {
                    builder.appendQueryParameter("region", locale.getCountry());
                }
                if (TextUtils.isEmpty(gidInUrl)) {
                    builder.appendQueryParameter("gid", gid);
                }
                if (TextUtils.isEmpty(cHeadInUrl)) {
                    builder.appendQueryParameter("c", cHead);
                }

                return builder.build().toString();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        // Reached for an empty url or after a reported exception, so the caller gets back the
        // original url with nothing added.
        return url;
    }

}
