/*
 * Receives URIs raised by the page script inside a WebView and dispatches each one on its host to
 * a handler. The handlers open native screens, run login-gated follow and like actions, make
 * network requests for the page, show toasts and alerts, and save galleries or videos. Most
 * handlers answer the page by passing a JSON object and the page-supplied callback name to
 * sendJsonEvent. Some also notify an optional SchemaEventListener. Link building and network calls
 * run on the IO scheduler and deliver their result on the Android main thread. Video saves are
 * kept in pendingArticles until sendBooleanEvent reports the downloaded file, which ties
 * handleDownload to that later callback.
 */
package com.ss.android.application.app.schema;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.i18n.business.framework.init.service.ResultCallback;
import com.bytedance.i18n.business.framework.legacy.service.navigator.NavigatorService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment;
import com.bytedance.i18n.business.mainpage.service.NativeRequestHandler;
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator;
import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.business.subscribe.service.SubscribeStore;
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter;
import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.router.RouteBuilder;
import com.ss.android.application.app.browser.BrowserActivity;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.event.AppEvents;
import com.ss.android.application.app.nativeprofile.builder.ProfileIntentBuilder;
import com.ss.android.application.app.schema.airtrack.AirtrackUrlBuilder;
import com.ss.android.application.app.schema.handler.HashtagDetailHandler;
import com.ss.android.application.app.schema.share.ShareSchemeHandler;
import com.ss.android.application.app.spipe.LoginService;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleStyleUtils;
import com.ss.android.application.article.detail.DetailEventBus;
import com.ss.android.application.article.local.LocalPages;
import com.ss.android.application.article.opinion.utils.OpinionReporterProxy;
import com.ss.android.application.article.subscribe.SubscribePages;
import com.ss.android.application.article.video.VideoModel2;
import com.ss.android.application.callback.ShareTracker;
import com.ss.android.application.callback.TrackerProvider;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.SubscribeManager;
import com.ss.android.application.subscribe.model.SubscribeTopic;
import com.ss.android.application.ugc.UgcEntryService;
import com.ss.android.buzz.feed.component.follow.FollowStateSync;
import com.ss.android.buzz.util.UriParamUtils;
import com.ss.android.detailaction.DetailAction;
import com.ss.android.framework.AppHolder;
import com.ss.android.framework.hybird.WebViewCallback;
import com.ss.android.framework.image.GalleryImage;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.network.api.AbsApiThread;
import com.ss.android.network.threadpool.ThreadPoolExecutors;
import com.ss.android.network.utils.ContentTypeParser;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.GsonProvider;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Members used here but not declared in this class, such as contextRef, statisticHelper, hostView,
 * logExtraV1, getParam, getIntParam, getLongParam, parseIntParam, getBooleanParam, getActivity and
 * sendJsonEvent, come from WebViewCallback or its ancestors. getParam, parseIntParam and
 * getBooleanParam are static, because the static buildBrowserIntent calls them.
 */
public class SchemaJsBridge extends WebViewCallback implements SchemaBridgeCallback {
    public JSONObject extraJson = null;
    /**
     * Receives onEvent notifications for shareArticle, for successful request replies and for
     * request errors. sendJsonAndReport and sendError check it for null first; handleShareArticle
     * calls it directly.
     */
    public SchemaEventListener eventDispatcher;
    private ScrollListener scrollListener;
    /**
     * True only while handlePreventScroll runs. handleUri ignores a preventScroll URI that arrives
     * during that window, so the handler is not entered again while it is still running.
     */
    private boolean preventingScroll = false;
    // Video downloads waiting for their file result
    List<ArticleEntry> pendingArticles = new ArrayList<>();

    /**
     * Implemented by the host page; handlePreventScroll passes it the page's isScrolling flag
     * before it changes slide-back.
     */
    public interface ScrollListener {
        void onScrollChanged(boolean isScrolling);
    }

    /**
     * Replaces any earlier listener. Passing null turns off the reports that are guarded by a null
     * check.
     */
    @Override
    public void setEventListener(SchemaEventListener schemaEventListener) {
        this.eventDispatcher = schemaEventListener;
    }

    /**
     * Only one listener is kept. Setting a new one replaces the previous one, and null turns the
     * notification off.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * All state comes from the superclass constructor. pendingArticles starts empty and both flags
     * start false.
     */
    public SchemaJsBridge(Context context, WebView webView, StatisticParams statisticParams) {
        super(context, webView, statisticParams);
    }

    /**
     * The superclass sees every URI first. Then at most one handler runs, chosen by exact,
     * case-sensitive host match. An unknown host does nothing here, and the method still returns
     * true whatever the host.
     */
    @Override
    public boolean handleUri(Uri uri) {
        super.handleUri(uri);
        String host = uri.getHost();
        String path = uri.getPath();
        if ("updateCategory".equals(host)) {
            handleUpdateCategory(uri);
        } else if ("webview".equals(host)) {
            handleWebview(uri);
        } else if ("request".equals(host)) {
            handleRequest(uri);
        } else if ("user_profile".equals(host)) {
            handleUserProfile(uri);
        } else if ("location".equals(host)) {
            handleLocation(uri);
        } else if ("detail".equals(host)) {
            handleDetail(uri);
        } else if ("post_detail".equals(host)) {
            handlePostDetail(uri);
        } else if ("back".equals(host)) {
            handleBack(uri);
        } else if ("share".equals(host)) {
            handleShare(uri);
        } else if ("shareArticle".equals(host)) {
            handleShareArticle(uri);
        } else if ("recordUGCVideo".equals(host)) {
            handleRecordUgc(uri);
        } else if ("tip".equals(host)) {
            handleTip(uri);
        } else if ("alert".equals(host)) {
            handleAlert(uri);
        } else if ("navigator".equals(host)) {
            handleNavigator(uri);
        } else if ("explore".equals(host)) {
            openExplore();
        } else if ("preventScroll".equals(host)) {
            // A nested preventScroll that arrives while the flag is set is dropped, not queued.
            if (!this.preventingScroll) {
                handlePreventScroll(uri);
            }
        } else if ("googlemap".equals(host)) {
            handleGoogleMap(uri);
        } else if ("topicDetail".equals(host)) {
            handleTopicDetail(uri);
        } else if ("check_login".equals(host)) {
            handleCheckLogin(uri);
        } else if ("follow_media".equals(host)) {
            handleFollowMedia(uri);
        } else if ("follow_hashtag".equals(host)) {
            handleFollowHashtag(uri);
        } else if ("ActionPush".equals(host)) {
            handleActionPush(uri);
        } else if ("getCAFullLink".equals(host)) {
            handleFullLink(uri);
        } else if ("topbuzz".equals(host) && "/hashtag_detail".equals(path)) {
            handleHashtagDetail(uri);
        } else if ("hashtagListPage".equals(host)) {
            handleHashtagList(uri);
        } else if ("download".equals(host)) {
            handleDownload(uri);
        }
        // Returns true even when no branch matched, so every URI counts as consumed.
        return true;
    }

    /**
     * The flag is set after the superclass releases its resources. Code outside this class can
     * then test isDestroyed before it calls back into the bridge.
     */
    @Override
    public void release() {
        super.release();
        this.destroyed = true;
    }

    private boolean destroyed = false;

    /**
     * Stays false until release is called and never goes back to false.
     */
    public final boolean isDestroyed() {
        return this.destroyed;
    }

    /**
     * Does nothing when the context is already gone. Otherwise it builds the link on the IO
     * scheduler and answers on the main thread with {"message":"success","data":{"link":...}}, or
     * with {"message":"fail"} when building throws or the context has been cleared.
     */
    private void handleFullLink(final Uri uri) {
        if (contextRef.get() != null) {
            final String callback = getParam(uri, "callback");
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    // Checked again on the worker thread because the weak context reference may be
                    // cleared between the request and the time the work runs.
                    if (SchemaJsBridge.this.contextRef.get() != null) {
                        try {
                            subscriber.onNext(AirtrackUrlBuilder.buildAirtrackUrl(SchemaJsBridge.this.contextRef.get()));
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    } else {
                        subscriber.onError(new Exception("mContextRef.get() is null"));
                    }
                }
            }).subscribeOn(ThreadPoolExecutors.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable error) {
                    // Every failure looks the same to the page: only message "fail", with no error
                    // detail.
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", "fail");
                        SchemaJsBridge.this.sendJsonEvent(callback, jsonObject);
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }

                @Override
                public void onNext(String link) {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("message", "success");
                        JSONObject data = new JSONObject();
                        data.put("link", link);
                        jsonObject.put("data", data);
                        SchemaJsBridge.this.sendJsonEvent(callback, jsonObject);
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
            });
        }
    }

    /**
     * Both group_id and item_id must be positive, or nothing happens and the callback is never
     * answered. Only the action types "digg" and "undigg" are acted on. Any other type also sends
     * nothing. The article is built from the ids and aggr_type, which defaults to 0.
     */
    private void handleActionPush(Uri uri) {
        String actionType = getParam(uri, "action_type");
        final String callback = getParam(uri, "callback");
        int aggrType = getIntParam(uri, "aggr_type", 0);
        final long groupId = getLongParam(uri, "group_id", 0L);
        long itemId = getLongParam(uri, "item_id", 0L);
        if (groupId > 0 && itemId > 0) {
            Article article = new Article(groupId, itemId, aggrType);
            final ShareTracker shareTracker = ServiceLocator.get(TrackerProvider.class).getTracker(BaseApplication.getInstance());
            // The digg branch passes action code 1 and the undigg branch passes 21. The remaining
            // arguments are the same in both branches.
            if ("digg".equals(actionType)) {
                shareTracker.performAction(1, 1, article, null, true, 1,
                        (success, action, code) -> applyDigg(groupId, callback, success, action, code));
            } else if ("undigg".equals(actionType)) {
                shareTracker.performAction(21, 1, article, null, true, 1,
                        (success, action, code) -> applyUndigg(groupId, callback, success, action, code));
            }
        }
    }

    /**
     * The state argument equals success here, while applyUndigg passes its negation. With success
     * true, digg sends (true, true) and undigg sends (false, true). With success false, digg sends
     * (false, false) and undigg sends (true, false).
     */
    private void applyDigg(long groupId, String callback, boolean success, DetailAction action, int code) {
        JsCallbackUtil.INSTANCE.sendDiggResult(groupId, success, success, callback, this);
    }

    private void applyUndigg(long groupId, String callback, boolean success, DetailAction action, int code) {
        JsCallbackUtil.INSTANCE.sendDiggResult(groupId, !success, success, callback, this);
    }

    /**
     * An action of "subscribe" asks to follow. Any other value, including a missing action, asks
     * to unfollow. The user is logged in first if needed, and every path ends with a
     * buildFollowResult object sent to the callback. A missing media_id becomes 0.
     */
    private void handleFollowMedia(Uri uri) {
        final String callback = getParam(uri, "callback");
        final long mediaId = getLongParam(uri, "media_id", 0L);
        final boolean subscribe = "subscribe".equals(getParam(uri, "action"));
        final SubscribeManager subscribeManager = ServiceLocator.get(SubscribeService.class).getSubscribeManager();
        final SubscribeItem subscribeItem = new SubscribeItem();
        String userInfo = getParam(uri, "user_info");
        // user_info is optional. Malformed JSON is only printed, and the item keeps no name,
        // description or avatar; only its id is set below.
        if (userInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject(userInfo);
                subscribeItem.setName(jsonObject.optString("name"));
                subscribeItem.setDescription(jsonObject.optString("description"));
                subscribeItem.setAvatarUrl(jsonObject.optString("avatar_url"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        subscribeItem.setId(mediaId);
        // Login is checked or requested first. The follow runs only after the callback reports a
        // logged-in user, so nothing reaches the server for a guest.
        ServiceLocator.get(LoginService.class).ensureLogin(getContext(), "follow", statisticHelper, new ResultCallback() {
            @Override
            public void onResult(boolean loggedIn) {
                if (loggedIn) {
                    subscribeManager.loadEntities(subscribe, subscribeItem, new SubscribeManager.SubscribeCallback() {
                        @Override
                        public void onComplete() {
                            JSONObject followResult = SchemaJsBridge.this.buildFollowResult(false, mediaId, subscribe);
                            SchemaJsBridge.this.sendJsonEvent(callback, followResult);
                        }

                        @Override
                        public void onResult(boolean succeeded, long id, boolean subscribed) {
                            // A failed follow also shows the no-network toast, whatever caused the
                            // failure.
                            if (!succeeded) {
                                ToastUtils.show(com.ss.android.article.master.id.R.string.no_network, 0);
                            }
                            // The id comes from the callback, not from the request. The requested
                            // direction, not the subscribed argument, decides isSubscribed.
                            JSONObject followResult = SchemaJsBridge.this.buildFollowResult(succeeded, id, subscribe);
                            SchemaJsBridge.this.sendJsonEvent(callback, followResult);
                        }
                    });
                } else {
                    // A login that is refused or cancelled gets the failure shape, so the page
                    // keeps its old follow state.
                    JSONObject followResult = SchemaJsBridge.this.buildFollowResult(false, mediaId, subscribe);
                    SchemaJsBridge.this.sendJsonEvent(callback, followResult);
                }
            }
        });
    }

    /**
     * On failure, isSubscribed is the negation of the request, which describes the state left
     * unchanged. For example, a failed subscribe for media 7 gives
     * {"media_id":"7","isSubscribed":false,"message":"fail"}. A successful unsubscribe gives
     * isSubscribed false with message "success". media_id is always sent as a string.
     */
    JSONObject buildFollowResult(boolean succeeded, long mediaId, boolean subscribed) {
        JSONObject result = new JSONObject();
        if (succeeded) {
            try {
                result.put("media_id", mediaId + "");
                result.put("isSubscribed", subscribed);
                result.put("message", "success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                result.put("media_id", mediaId + "");
                result.put("isSubscribed", !subscribed);
                result.put("message", "fail");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * The page is answered only from onComplete, from onResultWithCode with code 1, or when not
     * logged in. onResult and any other code send nothing.
     */
    private void followHashtag(SubscribeManager subscribeManager, boolean subscribe, SubscribeTopic subscribeTopic, String callback, long forumId, boolean loggedIn) {
        if (loggedIn) {
            subscribeManager.loadItems(subscribe, subscribeTopic, new SubscribeManager.SubscribeCallback() {
                @Override
                public void onComplete() {
                    JSONObject hashtagFollowResult = SchemaJsBridge.this.buildHashtagFollowResult(false, forumId, subscribe);
                    SchemaJsBridge.this.sendJsonEvent(callback, hashtagFollowResult);
                }

                @Override
                public void onResult(boolean succeeded, long id, boolean subscribed) {
                }

                @Override
                public void onResultWithCode(boolean succeeded, long id, boolean subscribed, int code) {
                    // Any code other than 1 is dropped without a reply to the page.
                    if (code == 1) {
                        if (!succeeded) {
                            ToastUtils.show(com.ss.android.article.master.id.R.string.no_network, 0);
                        }
                        JSONObject hashtagFollowResult = SchemaJsBridge.this.buildHashtagFollowResult(succeeded, id, subscribe);
                        SchemaJsBridge.this.sendJsonEvent(callback, hashtagFollowResult);
                    }
                }
            });
        } else {
            sendJsonEvent(callback, buildHashtagFollowResult(false, forumId, subscribe));
        }
    }

    /**
     * Same shape as buildFollowResult, keyed by forum_id. For example, a failed unsubscribe of
     * forum 12 gives {"forum_id":"12","isSubscribed":true,"message":"fail"}.
     */
    JSONObject buildHashtagFollowResult(boolean succeeded, long forumId, boolean subscribed) {
        JSONObject result = new JSONObject();
        if (succeeded) {
            try {
                result.put("forum_id", String.valueOf(forumId));
                result.put("isSubscribed", subscribed);
                result.put("message", "success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                result.put("forum_id", String.valueOf(forumId));
                result.put("isSubscribed", !subscribed);
                result.put("message", "fail");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * hashtag_info, when present, is parsed by Gson into the full topic. If it is missing or fails
     * to parse, the topic is built with only forumId, so the follow can still run by id. The
     * follow itself waits for ensureLogin under the "topic_follow" source.
     */
    private void handleFollowHashtag(Uri uri) {
        final String callback = getParam(uri, "callback");
        final long forumId = getLongParam(uri, "forum_id", 0L);
        final boolean subscribe = "subscribe".equals(getParam(uri, "action"));
        final SubscribeManager subscribeManager = ServiceLocator.get(SubscribeService.class).getSubscribeManager();
        String hashtagInfo = getParam(uri, "hashtag_info");
        SubscribeTopic subscribeTopic;
        if (!TextUtils.isEmpty(hashtagInfo)) {
            try {
                subscribeTopic = GsonProvider.getGson().fromJson(hashtagInfo, SubscribeTopic.class);
            } catch (Exception e) {
                ErrorReporter.report(e);
                subscribeTopic = new SubscribeTopic(forumId, null, null, 0, 0, null, null, 0);
            }
        } else {
            subscribeTopic = new SubscribeTopic(forumId, null, null, 0, 0, null, null, 0);
        }
        // A final copy is needed because the lambda cannot capture subscribeTopic, which is
        // assigned on more than one path.
        final SubscribeTopic topic = subscribeTopic;
        ServiceLocator.get(LoginService.class).ensureLogin(getContext(), "topic_follow", statisticHelper,
                loggedIn -> followHashtag(subscribeManager, subscribe, topic, callback, forumId, loggedIn));
    }

    /**
     * With popup "1", the user may be asked to log in and the page is answered asynchronously with
     * the outcome. Any other popup value answers at once from the current session. The reply is
     * {"login":1} or {"login":0}.
     */
    private void handleCheckLogin(Uri uri) {
        final String callback = getParam(uri, "callback");
        String popup = getParam(uri, "popup");
        String loginFrom = getParam(uri, "login_from");
        final JSONObject result = new JSONObject();
        if ("1".equals(popup)) {
            ServiceLocator.get(LoginService.class).ensureLogin(getContext(), loginFrom, statisticHelper, new ResultCallback() {
                @Override
                public void onResult(boolean loggedIn) {
                    try {
                        result.put("login", loggedIn ? 1 : 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    SchemaJsBridge.this.sendJsonEvent(callback, result);
                }
            });
            // Returning here keeps the immediate reply below from also being sent while the login
            // prompt is still open.
            return;
        }
        int login = SpipeData.getInstance().isLogin() ? 1 : 0;
        try {
            result.put("login", login);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendJsonEvent(callback, result);
    }

    /**
     * Nothing happens without an activity. keyword is passed as is, including null when the page
     * leaves it out.
     */
    private void handleGoogleMap(Uri uri) {
        Activity activity = getActivity();
        String keyword = getParam(uri, "keyword");
        if (activity != null) {
            ServiceLocator.get(NavigatorService.class).openMap(activity, keyword);
        }
    }

    /**
     * Needs a non-empty topic_id. A non-numeric id throws from Long.valueOf and is swallowed by
     * the outer catch, so no screen opens. impr_id comes from the impr_id parameter first, and
     * otherwise from the impr_id field of log_extra. enter_from and topic_click_by are copied only
     * when present.
     */
    private void handleTopicDetail(Uri uri) {
        try {
            String topicId = getParam(uri, "topic_id");
            String logExtra = getParam(uri, "log_extra");
            if (topicId != null && !topicId.isEmpty()) {
                // The class name plus the current time gives each open its own helper owner. For
                // example, two taps a millisecond apart get two different owners.
                String owner = getClass().getName() + System.currentTimeMillis();
                EventParamHelper eventParamHelper = new EventParamHelper(statisticHelper, owner);
                String imprId = getParam(uri, "impr_id");
                if (!TextUtils.isEmpty(imprId)) {
                    eventParamHelper.put("impr_id", imprId);
                } else {
                    // A missing or malformed log_extra makes the JSONObject constructor throw. The
                    // exception is ignored and impr_id is simply left out.
                    try {
                        String optString = new JSONObject(logExtra).optString("impr_id");
                        if (optString != null) {
                            eventParamHelper.put("impr_id", optString);
                        }
                    } catch (Exception unused) {
                    }
                }
                String enterFrom = getParam(uri, "enter_from");
                if (enterFrom != null) {
                    eventParamHelper.put("enter_from", enterFrom);
                }
                String topicClickBy = getParam(uri, "topic_click_by");
                if (topicClickBy != null) {
                    eventParamHelper.put("topic_click_by", topicClickBy);
                }
                TopBuzzRouter.INSTANCE.openTopicDetail(getActivity(), Long.valueOf(topicId).longValue(), eventParamHelper);
            }
        } catch (Exception unused2) {
        }
    }

    /**
     * user_id is required. A missing or non-numeric id throws from Long.parseLong, the whole
     * method is skipped by the catch, and no profile opens. Each tracking field is copied into the
     * helper only when it is non-empty.
     */
    private void handleUserProfile(Uri uri) {
        try {
            long parseLong = Long.parseLong(uri.getQueryParameter("user_id"));
            String queryParameter = uri.getQueryParameter("target_tab");
            String queryParameter2 = uri.getQueryParameter("log_pb");
            String queryParameter3 = uri.getQueryParameter("impr_id");
            EventParamHelper eventParamHelper = new EventParamHelper(statisticHelper, "ArticleJSBridge");
            eventParamHelper.put("log_extra_v1", this.logExtraV1);
            if (!TextUtils.isEmpty(queryParameter3)) {
                eventParamHelper.put("recommend_card_impr_id", queryParameter3);
            }
            String clickBy = getParam(uri, "click_by");
            if (!TextUtils.isEmpty(clickBy)) {
                eventParamHelper.put("enter_profile_click_by", clickBy);
            }
            String position = getParam(uri, "position");
            if (!TextUtils.isEmpty(position)) {
                eventParamHelper.put("enter_profile_position", position);
            }
            String groupId = getParam(uri, "group_id");
            if (!TextUtils.isEmpty(groupId)) {
                eventParamHelper.put("group_id", groupId);
            }
            String itemId = getParam(uri, "item_id");
            if (!TextUtils.isEmpty(itemId)) {
                eventParamHelper.put("item_id", itemId);
            }
            String articleClass = getParam(uri, "article_class");
            if (!TextUtils.isEmpty(articleClass)) {
                eventParamHelper.put("article_class", articleClass);
            }
            String articleSubClass = getParam(uri, "article_sub_class");
            if (!TextUtils.isEmpty(articleSubClass)) {
                eventParamHelper.put("article_sub_class", articleSubClass);
            }
            String categoryName = getParam(uri, "category_name");
            if (!TextUtils.isEmpty(categoryName)) {
                eventParamHelper.put("category_name", categoryName);
            }
            String enterFrom = getParam(uri, "enter_from");
            if (!TextUtils.isEmpty(enterFrom)) {
                eventParamHelper.put("enter_from", enterFrom);
            }
            String mediaId = getParam(uri, "media_id");
            if (!TextUtils.isEmpty(mediaId)) {
                eventParamHelper.put("media_id", mediaId);
            }
            // is_wtt defaults to 0 and is recorded only when media_id is non-empty.
            int isWtt = getIntParam(uri, "is_wtt", 0);
            if (!TextUtils.isEmpty(mediaId)) {
                eventParamHelper.put("is_wtt", isWtt);
            }
            // When click_by is not given directly, it is taken from the click_by field of log_pb
            // and stored under both click_by and enter_profile_click_by. A parse failure is
            // reported and the profile still opens.
            if (TextUtils.isEmpty(clickBy) && !TextUtils.isEmpty(queryParameter2)) {
                try {
                    String optString = new JSONObject(queryParameter2).optString("click_by");
                    if (!TextUtils.isEmpty(optString)) {
                        eventParamHelper.put("click_by", optString);
                        eventParamHelper.put("enter_profile_click_by", optString);
                    }
                } catch (Exception e) {
                    StatisticReporter.reportException(e);
                }
            }
            // The name and avatar are passed as null. target_tab and log_pb are passed through as
            // they are, and may be null.
            ProfileIntentBuilder.with(getActivity()).userId(parseLong).name((String) null).avatar((String) null)
                    .targetTab(queryParameter).logPb(queryParameter2).open(eventParamHelper);
        } catch (Exception unused) {
        }
    }

    /**
     * Works only when the host activity is an AbsActivity, because openRecord needs that type;
     * otherwise nothing is tracked or opened. The enter event is tracked twice: once as it is, and
     * once in its v3 form with the camera and js_bridge parameters.
     */
    private void handleRecordUgc(Uri uri) {
        Activity activity = getActivity();
        if (!(activity instanceof AbsActivity)) {
            return;
        }
        AppEvents.UgcEnterEvent enterEvent = new AppEvents.UgcEnterEvent();
        enterEvent.viewSection = "js_bridge";
        EventTracker.track(AppHolder.appContext, enterEvent);
        EventParamHelper eventParamHelper = new EventParamHelper(statisticHelper, SchemaJsBridge.class.getName());
        eventParamHelper.put("ugc_enter_click_by", "js_bridge");
        eventParamHelper.put("publish_type", "camera");
        EventTracker.track(AppHolder.appContext, enterEvent.toV3(eventParamHelper));
        ServiceLocator.get(UgcEntryService.class).openRecord((AbsActivity) activity, eventParamHelper);
    }

    /**
     * All share parsing and the share UI are handled by ShareSchemeHandler, which is given the
     * host view and the statistics context.
     */
    private void handleShare(Uri uri) {
        ShareSchemeHandler.handleShareUri(uri, getActivity(), this.hostView, statisticHelper);
    }

    /**
     * Needs an activity. position is taken from log_extra and stays null when log_extra is missing
     * or malformed. type and position go to the listener as a "shareArticle" event, and no reply
     * is sent to the page.
     */
    private void handleShareArticle(Uri uri) {
        if (getActivity() == null) {
            return;
        }
        String position = null;
        String logExtra = getParam(uri, "log_extra");
        try {
            position = new JSONObject(logExtra).optString("position");
        } catch (Exception unused) {
        }
        String type = getParam(uri, "type");
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("type", type);
        hashMap.put("position", position);
        eventDispatcher.onEvent(true, hashMap, "shareArticle");
    }

    /**
     * Finishes the host activity unless it is the main activity, so a page shown inside the main
     * screen cannot close the app from here.
     */
    private void handleBack(Uri uri) {
        Activity activity = getActivity();
        if (activity != null && !TopBuzzRouter.INSTANCE.getMainPageHelper().isMainActivity(activity)) {
            activity.finish();
        }
    }

    /**
     * Both ids must be positive. handleDetailUri fills the intent and returns the tracking helper,
     * and a null helper means nothing opens. The ids, media_id, article classes and is_wtt are
     * added to the helper. Its bundle then travels to the "//topbuzz/kol_detail" route under the
     * extra-bundle key. go_comment=true opens the comment section.
     */
    private void handlePostDetail(Uri uri) {
        long groupId = getLongParam(uri, "group_id", 0L);
        long itemId = getLongParam(uri, "item_id", 0L);
        EventParamHelper eventParamHelper;
        Intent intent;
        if (groupId > 0 && itemId > 0) {
            intent = new Intent();
            eventParamHelper = ShareSchemeHandler.handleDetailUri(intent, uri, statisticHelper);
            if (eventParamHelper != null) {
                long mediaId = UriParamUtils.getLong(uri, "media_id", 0L);
                String articleClass = UriParamUtils.getString(uri, "article_class", "");
                String articleSubClass = UriParamUtils.getString(uri, "article_sub_class", "");
                int isWtt = UriParamUtils.getInt(uri, "is_wtt", 0);
                eventParamHelper.put("group_id", groupId);
                eventParamHelper.put("item_id", itemId);
                eventParamHelper.put("media_id", mediaId);
                eventParamHelper.put("article_class", articleClass);
                eventParamHelper.put("article_sub_class", articleSubClass);
                eventParamHelper.put("is_wtt", isWtt);
            }
        } else {
            intent = null;
            eventParamHelper = null;
        }
        // An intent is made only for valid ids, so this check is false both for bad ids and for a
        // null helper.
        if (intent != null && eventParamHelper != null) {
            intent.putExtras(eventParamHelper.toBundle((Bundle) null));
            boolean booleanQueryParameter = uri.getBooleanQueryParameter("go_comment", false);
            Bundle extras = intent.getExtras();
            RouteBuilder.build(getContext(), "//topbuzz/kol_detail").withParam("group_id", groupId).withParam("item_id", itemId)
                    .withParam("section", booleanQueryParameter ? "comment" : "").withParam("arouter_extra_bundle_9527", extras).open();
        }
    }

    /**
     * An intent exists only when group_id is positive. detail_type, which defaults to 1, chooses
     * between the new-style and the old-style detail intent. The open event is posted before the
     * intent is built. city_code and jump_channel_id are added only when non-empty.
     */
    private void handleDetail(Uri uri) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        long groupId = getLongParam(uri, "group_id", 0L);
        String cityCode = getParam(uri, "city_code");
        String jumpChannelId = getParam(uri, "jump_channel_id");
        int detailType = getIntParam(uri, "detail_type", 1);
        Intent intent = null;
        if (groupId > 0) {
            DetailEventBus.post(new DetailEventBus.DetailOpenEvent(groupId));
            intent = ArticleStyleUtils.isNewStyle(detailType) ? TopBuzzRouter.INSTANCE.getNewDetailIntent(activity) : TopBuzzRouter.INSTANCE.getDetailIntent(activity);
        }
        // Called even when intent is null. The activity starts only when both the intent and the
        // helper are non-null.
        EventParamHelper eventParamHelper = ShareSchemeHandler.handleDetailUri(intent, uri, statisticHelper);
        if (!(intent == null || StringUtils.isEmpty(cityCode))) {
            intent.putExtra("city_code", cityCode);
        }
        if (!(intent == null || StringUtils.isEmpty(jumpChannelId))) {
            intent.putExtra("jump_channel_id", jumpChannelId);
        }
        if (intent != null && eventParamHelper != null) {
            intent.putExtras(eventParamHelper.toBundle((Bundle) null));
            activity.startActivity(intent);
        }
    }

    /**
     * True only for the exact string "1". For example, "true", "01", "" and null all give false.
     */
    public static boolean isTrueValue(String value) {
        return !StringUtils.isEmpty(value) && "1".equals(value);
    }

    /**
     * show_ime is true only when the parameter parses to 1. The current tab is passed only when
     * the page is hosted by the main activity.
     */
    private void handleLocation(Uri uri) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LocalPages.locationActivity);
        intent.putExtra("show_ime", parseIntParam(uri, "show_ime") == 1);
        if (TopBuzzRouter.INSTANCE.getMainPageHelper().isMainActivity(activity)) {
            intent.putExtra("current_tab", TopBuzzRouter.INSTANCE.getMainPageHelper().getCurrentTab(activity));
        }
        activity.startActivity(intent);
    }

    /**
     * Gathers the five request parameters; any of them may be null when the page leaves it out.
     */
    private boolean handleRequest(Uri uri) {
        return handleRequestParams(getParam(uri, "url"), getParam(uri, "queryData"), getParam(uri, "key"), getParam(uri, "method"), getParam(uri, "callback"));
    }

    /**
     * A native handler gets the first chance to answer. The network path runs only when it
     * declines. The return value is true either way, whatever the outcome.
     */
    private boolean handleRequestParams(String url, String queryData, String key, String method, String callback) {
        if (tryNativeRequest(queryData, method, key, callback)) {
            return true;
        }
        doRequest(url, queryData, key, method, callback);
        return true;
    }

    /**
     * An empty or missing method means GET, and POST is matched without regard to case. For
     * example, "post" runs a POST, "" runs a GET, and "PUT" answers at once with the unknown-error
     * reply.
     */
    public void doRequest(String url, String queryData, String key, String method, String callback) {
        boolean isGet = StringUtils.isEmpty(method) || "GET".equalsIgnoreCase(method);
        boolean supported = false;
        if (isGet || "POST".equalsIgnoreCase(method)) {
            supported = true;
        }
        if (isGet || supported) {
            performNetworkCall(isGet, url, key, callback, queryData);
        } else {
            sendErrorUnknown(callback, key);
        }
    }

    /**
     * Returns false without a WebView, so the request then goes to the network. Otherwise
     * NativeRequestHandler decides whether it has answered the callback.
     */
    private boolean tryNativeRequest(String queryData, String method, String key, String callback) {
        if (getWebView() == null) {
            return false;
        }
        return NativeRequestHandler.INSTANCE.handle(getWebView(), key, callback, queryData);
    }

    /**
     * Sends the full response to the page first. Then, when a listener is set, it reports success
     * together with the key and queryData fields read back from that same object.
     */
    void sendJsonAndReport(String callback, JSONObject data) {
        sendJsonEvent(callback, data);
        if (this.eventDispatcher != null) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("key", data.optString("key"));
            hashMap.put("queryData", data.optString("queryData"));
            this.eventDispatcher.onEvent(true, hashMap, callback);
        }
    }

    void sendErrorUnknown(String callback, String key) {
        sendError(callback, com.ss.android.article.master.id.R.string.ss_error_unknown, key);
    }

    /**
     * Needs an activity to resolve the message string; without one, nothing at all is sent. The
     * page gets {"key":...,"message":"fail","error_message":...}, and the listener gets a failure
     * event with the key. Any exception is swallowed.
     */
    void sendError(String callback, int messageRes, String key) {
        if (getActivity() == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("key", key);
            result.put("message", "fail");
            result.put("error_message", getActivity().getString(messageRes));
            sendJsonEvent(callback, result);
            if (this.eventDispatcher != null) {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("key", result.optString("key"));
                this.eventDispatcher.onEvent(false, hashMap, callback);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Runs the request on the IO scheduler. For GET, the top-level fields of the queryData JSON
     * become string parameters; for POST, queryData is sent as the raw body. The reply is handled
     * on the main thread: a successful API response gets key and queryData added and is sent and
     * reported, then follow state is synced. Any other or unparsable response gets the
     * unknown-error reply.
     */
    private void performNetworkCall(final boolean isGet, final String url, final String key, final String callback, final String queryData) {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String response;
                try {
                    if (isGet) {
                        // GET sends the query data as a parameter map, POST as the raw body
                        Map<String, Object> params = new HashMap<>();
                        // Malformed GET queryData answers with the unknown-error reply directly
                        // from the worker thread. It then returns without emitting anything, so
                        // onNext and onError never run for it.
                        try {
                            if (queryData != null) {
                                JSONObject query = new JSONObject(queryData);
                                Iterator<String> keys = query.keys();
                                while (keys.hasNext()) {
                                    String name = keys.next();
                                    params.put(name, query.optString(name));
                                }
                            }
                        } catch (JSONException e) {
                            SchemaJsBridge.this.sendErrorUnknown(callback, key);
                            return;
                        }
                        response = ServiceLocator.get(NetworkClient.class).getJsBridgeRequest(url, params);
                    } else {
                        response = ServiceLocator.get(NetworkClient.class).postJsBridgeRequest(url, queryData);
                    }
                } catch (Exception e) {
                    subscriber.onError(e);
                    response = null;
                }
                subscriber.onNext(response);
                subscriber.onCompleted();
            }
        }).subscribeOn(ThreadPoolExecutors.ioScheduler()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable error) {
                // The throwable is first mapped to an error code, then to a message resource. That
                // way a network failure and a server failure can show different text.
                int messageRes = ContentTypeParser.getErrorMessageRes(ContentTypeParser.getErrorCode(SchemaJsBridge.this.getActivity(), error));
                SchemaJsBridge.this.sendError(callback, messageRes, key);
            }

            @Override
            public void onNext(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    if (AbsApiThread.isApiSuccess(responseJson)) {
                        responseJson.put("key", key);
                        responseJson.put("queryData", queryData);
                        SchemaJsBridge.this.sendJsonAndReport(callback, responseJson);
                        // Runs after the page has been answered, so the local follow state changes
                        // only for successful responses.
                        SchemaJsBridge.this.addEntryFromResponse(responseJson, queryData);
                        return;
                    }
                    SchemaJsBridge.this.sendErrorUnknown(callback, key);
                } catch (Exception unused) {
                    SchemaJsBridge.this.sendErrorUnknown(callback, key);
                }
            }
        });
    }

    /**
     * Acts only when the response key, which is the request key set just before, equals
     * "post_follow". For each entry in the actions array of queryData, "subscribe" or
     * "unsubscribe" sets both the subscribed and the followed flags for that id and tells
     * FollowStateSync. For example, {"actions":[{"action_type":"subscribe","id":"42"}]} marks 42
     * as followed. Other action types are skipped.
     */
    void addEntryFromResponse(JSONObject response, String queryData) {
        if (response != null && queryData != null) {
            String optString = response.optString("key", "");
            if (optString.equals("post_follow")) {
                try {
                    JSONArray optJSONArray = new JSONObject(queryData).optJSONArray("actions");
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        JSONObject action = new JSONObject(optJSONArray.get(i).toString());
                        String actionType = action.optString("action_type", "");
                        long longValue = Long.valueOf(action.optString("id", "")).longValue();
                        if (actionType.equals("subscribe")) {
                            SubscribeStore.INSTANCE.get().setSubscribed(longValue, true);
                            SubscribeStore.INSTANCE.get().setFollowed(longValue, true);
                            FollowStateSync.INSTANCE.notifyFollowChanged(longValue, true);
                        } else if (actionType.equals("unsubscribe")) {
                            SubscribeStore.INSTANCE.get().setSubscribed(longValue, false);
                            SubscribeStore.INSTANCE.get().setFollowed(longValue, false);
                            FollowStateSync.INSTANCE.notifyFollowChanged(longValue, false);
                        }
                    }
                } catch (JSONException unused) {
                }
            }
        }
    }

    /**
     * Answers the page with success before the category is updated, so the reply does not depend
     * on whether the update works. After updating, it switches to that category. Nothing runs
     * without an activity.
     */
    private void handleUpdateCategory(Uri uri) {
        Activity activity = getActivity();
        if (activity != null) {
            String category = getParam(uri, "category");
            String data = getParam(uri, "data");
            String callback = getParam(uri, "callback");
            try {
                JSONObject result = new JSONObject();
                result.put("message", "success");
                sendJsonEvent(callback, result);
            } catch (JSONException e) {
                Logger.logException(e);
            }
            TopBuzzRouter.INSTANCE.getCategoryUpdater(activity).updateCategory(category, data);
            TopBuzzRouter.INSTANCE.switchToCategory(activity, category);
        }
    }

    /**
     * Waits for the extra-JSON observable and opens the browser on the main thread with what it
     * emits. Each emission opens one browser if the intent can be built. Errors are ignored, so a
     * failed provider opens nothing.
     */
    private void handleWebview(final Uri uri) {
        final Context context = getActivity();
        if (context != null) {
            getExtraJsonProvider().getObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable error) {
                }

                @Override
                public void onNext(Object extJson) {
                    openWithJson((JSONObject) extJson);
                }

                public void openWithJson(JSONObject extJson) {
                    Intent browserIntent = SchemaJsBridge.buildBrowserIntent(context, uri, extJson);
                    if (browserIntent != null) {
                        context.startActivity(browserIntent);
                    }
                }
            });
        }
    }

    /**
     * url is required. It is URL-decoded as UTF-8 unless no_decode is "1", then passed through
     * processUrl. For example, "a%2Fb" becomes "a/b", but stays "a%2Fb" with no_decode=1. The
     * boolean extras are true only when their parameter parses to 1. Any exception is reported and
     * gives null, so nothing is started.
     */
    public static Intent buildBrowserIntent(Context context, Uri uri, JSONObject extJson) {
        Intent intent;
        try {
            intent = new Intent(context, BrowserActivity.class);
            String queryParameter = uri.getQueryParameter("url");
            String queryParameter2 = uri.getQueryParameter("no_decode");
            if (StringUtils.isEmpty(queryParameter)) {
                return null;
            }
            // A missing no_decode, or any value other than "1", means the URL is decoded.
            if (queryParameter2 == null || !queryParameter2.equals("1")) {
                queryParameter = URLDecoder.decode(queryParameter, "UTF-8");
            }
            intent.setData(Uri.parse(ServiceLocator.get(NetworkEnvironment.class).processUrl(queryParameter)));
            intent.putExtra("hide_navigation_bar", parseIntParam(uri, "hide_navigation_bar") == 1);
            int hideMoreButton = parseIntParam(uri, "hide_more_button");
            intent.putExtra("bundle_user_webview_title", true);
            intent.putExtra("hide_more_button", hideMoreButton == 1);
            intent.putExtra("allows_custom_fragment", parseIntParam(uri, "allows_custom_fragment") == 1);
            String target = getParam(uri, "target");
            // target=self finishes the current activity right away, while the intent is still
            // being built. If a later step throws, that activity is gone but null is returned.
            if (target != null && target.equals("self")) {
                AppCore.getInstance().getCurrentActivity().finish();
            }
            intent.putExtra("bundle_only_portrait", getBooleanParam(uri, "only_portrait"));
            if (extJson != null) {
                intent.putExtra("ext_json", extJson.toString());
            }
            String title = getParam(uri, "title");
            if (!StringUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            String queryParameter3 = uri.getQueryParameter("webview_track_key");
            if (!StringUtils.isEmpty(queryParameter3)) {
                intent.putExtra("webview_track_key", queryParameter3);
            }
            // The page's background_color is stored under the status_bar_color extra.
            String queryParameter4 = uri.getQueryParameter("background_color");
            if (!StringUtils.isEmpty(queryParameter4)) {
                intent.putExtra("status_bar_color", queryParameter4);
            }
            String queryParameter5 = uri.getQueryParameter("page_name");
            if (!StringUtils.isEmpty(queryParameter5)) {
                intent.putExtra("page_name", queryParameter5);
            }
            return intent;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * Needs an activity and a non-empty msg. duration defaults to 2. Values up to 2 pass 0 to the
     * toast, and larger values pass 1; for example, 3 gives 1 and 0 gives 0.
     */
    private void handleTip(Uri uri) {
        if (getActivity() == null) {
            return;
        }
        String msg = getParam(uri, "msg");
        int duration = getIntParam(uri, "duration", 2);
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg, duration <= 2 ? 0 : 1);
        }
    }

    /**
     * The whole URI string, not single parameters, goes to the alert manager, which reads its own
     * fields.
     */
    private void handleAlert(Uri uri) {
        if (uri != null) {
            AppCore.getInstance().getAlertManager().showAlert(uri.toString());
        }
    }

    /**
     * Opens url with a generic VIEW intent, so the system picks the app that handles it. A missing
     * or empty url does nothing.
     */
    private void handleNavigator(Uri uri) {
        Activity activity = getActivity();
        if (activity != null && uri != null) {
            String queryParameter = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(queryParameter)) {
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(queryParameter)));
            }
        }
    }

    /**
     * Uses the stored context rather than getActivity, so it also works when the context is not an
     * activity. from_intent is always set to true.
     */
    private void openExplore() {
        Context context = this.contextRef.get();
        if (context != null) {
            Intent intent = new Intent(context, SubscribePages.exploreActivity);
            intent.putExtra("from_intent", true);
            context.startActivity(intent);
        }
    }

    /**
     * Sets the guard flag first and clears it at the end, so handleUri will not enter again in
     * between. The listener hears the flag before slide-back changes. isScrolling true disables
     * slide-back and false enables it again, but only on AbsSlideBackActivity hosts.
     */
    private void handlePreventScroll(Uri uri) {
        this.preventingScroll = true;
        boolean isScrolling = getBooleanParam(uri, "isScrolling");
        Context context = this.contextRef.get();
        ScrollListener scrollListener = this.scrollListener;
        if (scrollListener != null) {
            scrollListener.onScrollChanged(isScrolling);
        }
        if (context instanceof AbsSlideBackActivity) {
            ((AbsSlideBackActivity) context).setSlideEnabled(!isScrolling);
        }
        this.preventingScroll = false;
    }

    /**
     * The handler lookup may return null, and there may be no context; both are checked. The full
     * URI string is passed on with an empty bundle and false.
     */
    private void handleHashtagDetail(Uri uri) {
        HashtagDetailHandler handler = ServiceLocator.get(HashtagDetailHandler.class);
        if (handler != null && getContext() != null) {
            handler.open(getContext(), uri.toString(), new Bundle(), false, statisticHelper);
        }
    }

    /**
     * category_id must parse to a positive value, or nothing opens. The int result is widened to
     * long before routing, and category_type is passed as parsed. Exceptions are reported.
     */
    private void handleHashtagList(Uri uri) {
        Context context = this.contextRef.get();
        if (context != null) {
            try {
                long categoryId = parseIntParam(uri, "category_id");
                if (categoryId > 0) {
                    int categoryType = parseIntParam(uri, "category_type");
                    RouteBuilder.build(context, "//topbuzz/sourcelist").withParam("category_id", categoryId).withParam("category_type", categoryType).open();
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    // Downloaded video files are named after the video id
    private ArticleEntry findEntryByVideo(String fileName) {
        // Returns the first entry whose video id plus ".mp4" equals the file name. For example, a
        // video id "v1" matches "v1.mp4". Entries without an article or video are skipped.
        for (int i = 0; i < this.pendingArticles.size(); i++) {
            ArticleEntry articleEntry = this.pendingArticles.get(i);
            if (articleEntry != null && articleEntry.article != null && articleEntry.article.mVideo != null
                    && TextUtils.equals(fileName, articleEntry.article.mVideo.id + ".mp4")) {
                return articleEntry;
            }
        }
        return null;
    }

    /**
     * The top-level message is "success" even when success is false; the outcome is in data.result
     * as 1 or 0. group_id is added only when non-empty. Nothing is sent for an empty callback. For
     * example, a failed save of group 5 sends
     * {"message":"success","data":{"result":0,"group_id":"5"}}.
     */
    void sendResultWithGroup(String callback, String groupId, boolean success) {
        JSONObject result = new JSONObject();
        try {
            result.put("message", "success");
            JSONObject data = new JSONObject();
            if (success) {
                data.put("result", 1);
            } else {
                data.put("result", 0);
            }
            if (!TextUtils.isEmpty(groupId)) {
                data.put("group_id", groupId);
            }
            result.put("data", data);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        if (!TextUtils.isEmpty(callback)) {
            sendJsonEvent(callback, result);
        }
    }

    /**
     * Acts only when type is "article". A "gallery" builds an article from image_list and answers
     * as soon as the dialog returns. A "video" builds a video article and records a pending entry,
     * and its success comes later through sendBooleanEvent. Any other article class answers with
     * failure at once.
     */
    private void handleDownload(Uri uri) {
        String type = getParam(uri, "type");
        if ("article".equals(type)) {
            final long groupId = getLongParam(uri, "group_id", 0L);
            String articleClass = getParam(uri, "article_class");
            final String logExtra = getParam(uri, "log_extra");
            final String callback = getParam(uri, "callback");
            String coverUrl = null;
            Article article = null;
            // image_list is a JSON array of URLs. Each one becomes a gallery image; a malformed
            // list leaves the gallery empty.
            if ("gallery".equals(articleClass)) {
                article = Article.create(Long.valueOf(groupId), "", Long.valueOf(0L), getParam(uri, "title"), "");
                article.mSource = getParam(uri, "source_name");
                String sourceAvatarUrl = getParam(uri, "source_avatar_url");
                ImageInfo imageInfo = new ImageInfo(sourceAvatarUrl, null);
                imageInfo.mImageInfoUrl = sourceAvatarUrl;
                article.mAuthorAvatar = imageInfo;
                List<GalleryImage> galleryImages = new ArrayList<>();
                try {
                    String queryParameter = uri.getQueryParameter("image_list");
                    if (!TextUtils.isEmpty(queryParameter)) {
                        JSONArray imageUrls = new JSONArray(queryParameter);
                        for (int i = 0; i < imageUrls.length(); i++) {
                            String optString = imageUrls.optString(i);
                            ImageInfo imageInfo2 = new ImageInfo(optString, null);
                            imageInfo2.mImageInfoUrl = optString;
                            galleryImages.add(new GalleryImage(null, imageInfo2));
                        }
                    }
                } catch (Exception unused) {
                }
                article.mGallery = galleryImages;
                article.enableWatermark = getBooleanParam(uri, "enable_watermark");
                article.mArticleClass = "Gallery";
            } else if ("video".equals(articleClass)) {
                article = Article.create(Long.valueOf(groupId), "", Long.valueOf(0L), getParam(uri, "title"), "");
                VideoModel2 videoModel2 = new VideoModel2();
                videoModel2.id = getParam(uri, "video_id");
                videoModel2.cdnUrl = getParam(uri, "cnd_url");
                videoModel2.downloadWatermark = getBooleanParam(uri, "enable_watermark");
                article.mVideo = videoModel2;
                article.mArticleClass = "Video";
                try {
                    String queryParameter2 = uri.getQueryParameter("image_list");
                    if (!TextUtils.isEmpty(queryParameter2)) {
                        JSONArray imageUrls = new JSONArray(queryParameter2);
                        if (imageUrls.length() > 0) {
                            coverUrl = imageUrls.optString(0);
                        }
                    }
                } catch (Exception unused2) {
                }
                // Video results arrive later through sendBooleanEvent
                addEntry(article, logExtra, callback, coverUrl);
            }
            // A save report is sent before the dialog opens. The host context is cast to Activity
            // here.
            if (article != null) {
                OpinionReporterProxy.INSTANCE.report(article, "rt_save", null, statisticHelper, logExtra);
                final Article savedArticle = article;
                OpinionServiceLocator.INSTANCE.showOpinionDialog((Activity) getContext(), null, article, statisticHelper, logExtra,
                        new Function2<Integer, androidx.fragment.app.DialogFragment, Unit>() {
                            @Override
                            public Unit invoke(Integer resultCode, androidx.fragment.app.DialogFragment dialog) {
                                // Result code 0 is a failure and -1 is a cancel. A cancelled video
                                // also drops its pending entry, so a later file event is ignored.
                                // Any other code is a success, answered at once for galleries.
                                if (resultCode.intValue() == 0) {
                                    OpinionReporterProxy.INSTANCE.report(savedArticle, "rt_save_result", "fail", SchemaJsBridge.this.statisticHelper, logExtra);
                                    SchemaJsBridge.this.sendResultWithGroup(callback, String.valueOf(groupId), false);
                                } else if (resultCode.intValue() == -1) {
                                    OpinionReporterProxy.INSTANCE.report(savedArticle, "rt_save_result", "cancel", SchemaJsBridge.this.statisticHelper, logExtra);
                                    if ("video".equalsIgnoreCase(savedArticle.mArticleClass)) {
                                        SchemaJsBridge.this.removeEntry(savedArticle, logExtra, callback);
                                    }
                                    SchemaJsBridge.this.sendResultWithGroup(callback, String.valueOf(groupId), false);
                                } else if (!"video".equalsIgnoreCase(savedArticle.mArticleClass)) {
                                    SchemaJsBridge.this.sendResultWithGroup(callback, String.valueOf(groupId), true);
                                }
                                return null;
                            }
                        });
                return;
            }
            // Reached only for article classes other than gallery or video.
            sendResultWithGroup(callback, String.valueOf(groupId), false);
        }
    }

    /**
     * Receives the downloaded file name. A name that matches no pending entry is ignored. A match
     * sends the result and reports rt_save_result. On success it also calls notifySaveResult, and
     * then the entry is removed so each download is answered once.
     */
    @Override
    public void sendBooleanEvent(String fileName, boolean success) {
        ArticleEntry entry = findEntryByVideo(fileName);
        if (entry != null) {
            sendResultWithGroup(entry.callback, entry.article != null ? String.valueOf(entry.article.mGroupId) : null, success);
            OpinionReporterProxy.INSTANCE.report(entry.article, "rt_save_result", success ? "success" : "fail", statisticHelper, entry.logExtra);
            if (success) {
                OpinionServiceLocator.INSTANCE.notifySaveResult(null, entry.groupIdText, true);
            }
            this.pendingArticles.remove(entry);
        }
    }

    /**
     * The fourth value is stored as groupIdText whatever it holds. The video path of
     * handleDownload passes the first image_list URL there, and sendBooleanEvent later forwards it
     * to notifySaveResult.
     */
    private void addEntry(Article article, String logExtra, String callback, String groupIdText) {
        ArticleEntry articleEntry = new ArticleEntry();
        articleEntry.article = article;
        articleEntry.logExtra = logExtra;
        articleEntry.callback = callback;
        articleEntry.groupIdText = groupIdText;
        this.pendingArticles.add(articleEntry);
    }

    /**
     * Matches by the same Article instance and an equal callback. Only the first such entry is
     * removed, and no match leaves the list unchanged.
     */
    void removeEntry(Article article, String logExtra, String callback) {
        ArticleEntry articleEntry;
        int i = 0;
        while (true) {
            if (i >= this.pendingArticles.size()) {
                articleEntry = null;
                break;
            }
            articleEntry = this.pendingArticles.get(i);
            if (articleEntry != null && articleEntry.article == article && TextUtils.equals(articleEntry.callback, callback)) {
                break;
            }
            i++;
        }
        if (articleEntry != null) {
            this.pendingArticles.remove(articleEntry);
        }
    }

    /**
     * One pending video save: the article to match by video id, plus the callback, log data and
     * extra text needed to answer and report when the file result arrives.
     */
    static class ArticleEntry {
        Article article;
        String callback;
        String groupIdText;
        String logExtra;
    }
}
