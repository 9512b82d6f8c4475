/*
 * Turns a URL string into navigation: handleUrl parses it, fills in default event parameters and
 * extras, then tests scheme, host and path in a fixed order and takes the first matching branch. A
 * branch builds an Intent, a router request or a redirect URI, or hands the URL to another
 * service. handleIntent turns a tapped notification's Intent into tracking extras plus its data
 * URL and sends both through openUrl, so notification taps and in-app links share one path. The
 * static query helpers return -1 or a given default for missing or non-numeric values. startIntent
 * adds task flags and "stay_tt" task data before launch, and any exception in handleUrl is
 * reported with its inputs and becomes false.
 */
package com.ss.android.application.app.schema;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.i18n.appbrand_service.AppBrandService;
import com.bytedance.i18n.business.framework.init.service.FeatureModule;
import com.bytedance.i18n.business.framework.init.service.FeatureService;
import com.bytedance.i18n.business.framework.init.service.LegacyActivityProvider;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.config.DeviceIdService;
import com.bytedance.i18n.business.framework.legacy.service.settings.LegacySettings;
import com.bytedance.i18n.business.framework.legacy.service.url.LegacyUrlHandler;
import com.bytedance.i18n.business.framework.push.service.PushMessageService;
import com.bytedance.i18n.business.framework.push.service.PushService;
import com.bytedance.i18n.business.opinions.service.UgcOpinionService;
import com.bytedance.i18n.business.topbuzzBase.service.PrivacySettingService;
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzRouter;
import com.bytedance.i18n.business.ugc.challenge.entity.UgcChallengeDetailParams;
import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.router.h;
import com.bytedance.router.i;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.core.EventHelper;
import com.ss.android.application.app.core.SpipeData;
import com.ss.android.application.app.feedback.FeedbackManager;
import com.ss.android.application.app.nativeprofile.router.NativeProfileRouter;
import com.ss.android.application.app.notify.log.NotifyLogUtils;
import com.ss.android.application.app.prefs.AppPreferences;
import com.ss.android.application.app.schema.router.base.UrlDispatcher;
import com.ss.android.application.app.schema.service.IntentHandler;
import com.ss.android.application.app.search.SearchRouter;
import com.ss.android.application.app.event.AppEvents.MessageEnterEvent;
import com.ss.android.application.app.statistic.events.SourceParam;
import com.ss.android.application.app.event.AppEvents.UgcEnterEvent;
import com.ss.android.application.article.article.ArticleStyleUtils;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.detail.ArticleDetailParams;
import com.ss.android.application.article.feed.route.FeedRouter;
import com.ss.android.application.article.notification.route.NotificationRouter;
import com.ss.android.application.article.opinion.OpinionRouter;
import com.ss.android.application.article.share.ArticleShareHelper;
import com.ss.android.application.article.share.action.ShareEvent;
import com.ss.android.application.article.share.platform.whatsapp.WhatsAppUtils;
import com.ss.android.application.article.subscribe.SubscribeRouter;
import com.ss.android.application.social.SocialShareChecker;
import com.ss.android.application.ugc.UgcEntryService;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.ShareCallbackHost;
import com.ss.android.buzz.event.BuzzEventHelper;
import com.ss.android.buzz.live.LiveManager;
import com.ss.android.buzz.navigation.BuzzNavigator;
import com.ss.android.common.util.ExtJsonUtils;
import com.ss.android.framework.image.ImageInfo;
import com.ss.android.framework.permission.PermissionHelper;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.framework.statistic.event.StatisticEvent;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.GsonProvider;
import com.ss.android.utils.app.AppLocaleUtils;
import com.ss.android.utils.app.AppUrlUtils;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Declares no fields, so each result depends only on the arguments, global preferences and
 * services looked up per call; one instance can serve any caller.
 */
public class UrlRouterManager implements IntentHandler {

    /**
     * Convenience entry that never forces a new task; the caller's extras and helper reach
     * handleUrl unchanged.
     */
    public boolean openUrl(Context context, String url, Bundle extras, EventParamHelper eventParamHelper) {
        return handleUrl(context, url, extras, false, eventParamHelper);
    }

    /**
     * The else-if chain is order-sensitive: the first match wins, so http(s) URLs are caught
     * before any host test and exact hosts are tested before the broad prefix test on "buzz",
     * "topbuzz" and similar. Returns true when a branch launched something or a delegate claimed
     * the URL.
     */
    @Override
    public boolean handleUrl(Context context, String url, Bundle extras, boolean newTask, EventParamHelper eventParamHelper) {
        // A null context returns false outside the try, so nothing is reported for it.
        if (context == null) return false;

        Uri uri = null;
        try {
            // Null or empty URLs are refused before parsing; this return is inside the try, but no
            // exception is involved.
            if (StringUtils.isEmpty(url)) {
                return false;
            }
            uri = Uri.parse(url);
            String scheme = uri.getScheme();
            // Only the "gp" branch below reads this; it is true for "sslocal" or for "snssdk"
            // followed by the configured aid.
            boolean isAppScheme = isAppScheme(scheme);
            String host = uri.getHost();
            String path = uri.getPath();
            
            // A default helper named after SchemaHandler lets every branch call put and toBundle
            // without null checks, and lets the error report below include its parameters.
            if (eventParamHelper == null) {
                eventParamHelper = new EventParamHelper(SchemaHandler.class.getName());
            }
            // prepare runs before resolveBundle, and the Bundle returned by resolveBundle replaces
            // the caller's extras for every later branch.
            SchemaRouteHelper.prepare(uri);
            extras = SchemaRouteHelper.resolveBundle(uri, extras, eventParamHelper);
            // Computed once for all branches; it is false only for a "detail" host whose stay_tt
            // query value is exactly "0".
            boolean stayTt = isStayTtEnabled(uri);
            if (AppUrlUtils.isHttpUrl(url)) {
                // Either source can switch common parameters on: an extras flag set to true, or a
                // query value of "true" in any case, so "?need_common_params=TRUE" also counts.
                boolean needCommonParam = extras != null && extras.getBoolean("need_common_params", false) || "true".equalsIgnoreCase(uri.getQueryParameter("need_common_params"));
                return openWebPage(context, uri, needCommonParam, newTask, extras);
            } else if ("intent".equals(scheme)) {
                return openIntentScheme(context, uri);
            } else if ("market".equals(scheme)) {
                return openMarket(context, uri, newTask, extras);
            } else if ("whatsapp".equals(scheme)) {
                return openWhatsApp(context, uri);
            } else if ("webview".equals(host)) {
                return openBrowserFromUrlParam(context, uri, newTask, extras);
            } else if ((!StringUtils.isEmpty(scheme) && scheme.startsWith("gp")) || (isAppScheme && host.equals("gp"))) {
                AppUrlUtils.openGooglePlay(context, getStringParam(uri, "package_name"));
                return true;
            } else if (isArticleListUri(uri)) {
                return ServiceLocator.getService(LegacyUrlHandler.class).handle(context, uri);
            } else if ("challenge/detail".equals(host + path)) {
                uri = Uri.parse(url);
                // Both ids use -1 for missing or non-numeric values, and the branch gives up only
                // when neither parses.
                long song_id = getLongParam(uri,"song_id");
                long effect_id = getLongParam(uri,"effect_id");
                if(song_id == -1 && effect_id == -1){
                    return false;
                }
                String type = "song";
                long sticker_id = song_id;
                // effect_id takes priority: song_id=5 with effect_id=7 yields type "effect" and id
                // 7, while song_id=5 alone yields type "song" and id 5.
                if(effect_id != -1){
                    sticker_id = effect_id;
                    type = "effect";
                }
                // Supplies the group-based detail bundle from buildDetailBundle together with a
                // UgcChallengeDetailParams carrying the chosen type and id for the
                // "//challenge/detail" path.
                i.a(context, "//challenge/detail").a(buildDetailBundle(url, extras)).a("ugc_challenge_intent_params_extra",new UgcChallengeDetailParams(type, sticker_id)).a();
                return true;
            } else if ("detail".equals(host) || "topbuzz/buzz/detail".equals(host + path)) {
                Intent intent = buildDetailIntent(context, url, extras);
                // These query values are copied into the helper before attachParams so they travel
                // with the Intent; a missing key stores whatever getStringParam returns for it.
                eventParamHelper.put("category_name", getStringParam(uri, "category_name"));
                eventParamHelper.put("view_tab", getStringParam(uri, "view_tab"));
                eventParamHelper.put("enter_from", getStringParam(uri, "enter_from"));
                eventParamHelper.put("impr_id", getStringParam(uri, "impr_id"));
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("channel".equals(host)) {
                Intent intent = buildChannelIntent(context, url, extras);
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("cold_boot_detail".equals(host)) {
                Intent intent = buildColdBootDetailIntent(context, url, extras);
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("kakaolink".equals(host)) {
                Intent intent = buildColdBootDetailIntent(context, url, extras);
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("main".equals(host)) {
                if (UrlGlobals.isAltFlavor) {
                    return SchemaHandler.getInstance().handleUrl(context, url.replace("//main", "//topbuzz/buzz/main"), extras, newTask, eventParamHelper);
                } else {
                    Intent intent = buildMainIntent(context, url, extras);
                    SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                    startIntent(context, intent, newTask, stayTt);
                    return true;
                }
            } else if ("feedback".equals(host)) {
                Intent intent = buildFeedbackIntent(context, url, extras);
                // FeedbackManager may return no Intent, and then the URL counts as unhandled.
                if (intent == null) {
                    return false;
                }
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("feedback_detail".equals(host)) {
                // Opens the feedback list with a fixed "push" entry position and the same app key
                // that buildFeedbackIntent uses.
                i.a(context, "//topbuzz/myfeedback")
                        .a("enter_feedback_position", "push")
                        .a("key_appkey", "YOUR_FEEDBACK_APP_KEY").a();
                return true;
            } else if ("search".equals(host)) {
                Intent intent = buildSearchIntent(context, url);
                // buildSearchIntent returns null unless force_open is set or the URL carries a
                // query or display_text key.
                if (intent == null) {
                    return false;
                }
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("abema_profile".equals(host)) {
                Intent intent = buildExternalProfileIntent(context, uri);
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("explore".equals(host)) {
                Intent intent = buildExploreIntent(context);
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("comment_detail".equals(host)) {
                Intent intent = buildCommentDetailIntent(context, uri);
                if (intent == null) {
                    return false;
                }
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("message_detail".equals(host)) {
                Intent intent = buildMessageDetailIntent(context, url, extras);
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("message_comment_detail".equals(host)) {
                Intent intent = buildMessageCommentDetailIntent(context, url, extras);
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("message_comment_digg".equals(host)) {
                Intent intent = buildMessageCommentDiggIntent(context, url, extras);
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("white_list_prompt".equals(host)) {
                Intent intent = PermissionHelper.buildWhiteListIntent();
                if (intent == null) {
                    return false;
                }
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntent(context, intent, newTask, stayTt);
                return true;
            } else if ("recordUGCVideo".equals(host)) {
                // Recording needs an AbsActivity to open the recorder from, so any other context
                // makes the URL unhandled and tracks nothing.
                if (context instanceof AbsActivity) {
                    UgcEnterEvent ugcEnterEvent = new UgcEnterEvent();
                    ugcEnterEvent.viewSection = "ugc_activate_notify";
                    // The enter event is tracked twice: once as is, and once in its V3 form after
                    // the helper gains the click source and publish type.
                    EventTracker.track(BaseApplication.getInstance(), ugcEnterEvent);
                    if (eventParamHelper == null) {
                        eventParamHelper = new EventParamHelper(SchemaHandler.class.getName());
                    }
                    eventParamHelper.put("ugc_enter_click_by", "ugc_activate_notify");
                    eventParamHelper.put("publish_type", "camera");
                    EventTracker.track(BaseApplication.getInstance(), ugcEnterEvent.toV3(eventParamHelper));
                    ServiceLocator.getService(UgcEntryService.class).openRecord((AbsActivity) context, eventParamHelper);
                    return true;
                } else {
                    return false;
                }
            } else if ("answer_detail".equals(host)) {
                // Unlike the other Intent branches, this one skips startIntent, so it gets no
                // stay_tt data. The click time is therefore stamped here, and the activity is
                // launched for a result with request code 110.
                Intent intent = buildWendaDetailIntent(context, url, extras);
                intent.putExtra("TIME_PUSH_CLICK", System.currentTimeMillis());
                SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                startIntentForResult(context, intent, newTask, 110);
                return true;
            } else if ("notification_detail".equals(host)) {
                // In the alternate flavor no Intent is built; msg_type and msg_id fall back to -1
                // when absent, and the helper's bundle, merged with extras, travels under the
                // router extra key.
                if (UrlGlobals.isAltFlavor) {
                    Uri fullUri = Uri.parse(url);
                    int type = parseIntParam(fullUri, "msg_type");
                    long id = getLongParam(fullUri, "msg_id");
                    String title = getStringParam(fullUri, "title");
                    SchemaRouteHelper.attachParams(extras, eventParamHelper, null);
                    i.a(context, "//buzz/notification_interact_users")
                            .a("msg_type", type).a("msg_id", id).a("title", title)
                            .a("arouter_extra_bundle_9527", eventParamHelper.toBundle(extras)).a();
                    return true;
                } else {
                    // The other flavor builds an Intent only for msg_type 111, and any other type
                    // makes the URL unhandled.
                    Intent intent = buildNotificationIntent(context, uri);
                    if (intent == null) {
                        return false;
                    }
                    SchemaRouteHelper.attachParams(extras, eventParamHelper, intent);
                    startIntent(context, intent, newTask, stayTt);
                    return true;
                }
            } else if ("user_profile".equals(host)) {
                // The helper goes into the profile builder directly rather than through
                // attachParams; a missing or non-numeric user_id gives null and so false.
                Intent intent = buildUserProfileIntent(context, uri, extras, eventParamHelper);
                if (intent != null) {
                    startIntent(context, intent, newTask, stayTt);
                    return true;
                } else {
                    return false;
                }
            } else if (ServiceLocator.getService(SocialShareChecker.class).canHandleUrl(url)) {
                return ServiceLocator.getService(SocialShareChecker.class).canHandleShare(context, eventParamHelper);
            } else if ("share".equals(host)) {
                return shareArticle(context, uri, eventParamHelper);
            } else if ("topbuzz".equals(host) && "/hashtag_detail".equals(path)) {
                // The caller's extras are copied into a fresh Bundle, so later changes to that
                // request do not touch the caller's object.
                Bundle bundle = new Bundle();
                if (extras != null) {
                    bundle.putAll(extras);
                }
                h routerRequest = i.a(context, url)
                        .a(eventParamHelper.toBundle(null)).a(bundle);
                // The new-task flag is added only when requested; unlike startIntent, a
                // non-activity context does not add it here.
                if (newTask) {
                    routerRequest.b(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                routerRequest.a();
                return true;
            } else if ((!TextUtils.isEmpty(host) && host.startsWith("buzz")) || (!TextUtils.isEmpty(host) && host.startsWith("topbuzz")) || (!TextUtils.isEmpty(host) && host.startsWith("cricket")) || (!TextUtils.isEmpty(host) && host.startsWith("im")) || (!TextUtils.isEmpty(host) && host.startsWith("supertopic"))) {
                // extras must exist here because the event parameters are written into it and then
                // passed to the buzz router.
                if (extras == null) {
                    extras = new Bundle();
                }
                // Event parameters are written into extras only when it carries none yet, so
                // parameters set by an earlier caller are kept.
                if (!EventParamHelper.hasEventParams(extras)) {
                    eventParamHelper.toBundle(extras);
                }
                BuzzEventHelper.INSTANCE.attachParams(extras, eventParamHelper);
                final boolean fromNotification = extras != null && extras.getBoolean("from_notification", false);
                // A notification origin marks both topic click position and merged entry source as
                // "push" before routing.
                if (fromNotification) {
                    eventParamHelper.put("topic_click_position", "push");
                    eventParamHelper.put("enter_from_merge", "push");
                }
                return handleBuzzAction(context, uri, extras, eventParamHelper);
            } else if ("topbuzz".equals(host) && (path != null && (!path.contains("buzz") || path.contains("topbuzz")))) {
                return openRoute(url, context, eventParamHelper);
            } else if ("setting_privacy".equals(host)) {
                openPrivacySetting(context);
                return true;
            } else if ("post_detail".equals(host)) {
                // Missing ids become -1; go_comment=true selects the "comment" section, and
                // anything else sends an empty string.
                long groupId = getLongParam(uri, "group_id");
                long itemId = getLongParam(uri, "item_id");
                String cityCode = getStringParam(uri, "city_code");
                String jumpChannelId = getStringParam(uri, "jump_channel_id");
                boolean goComment = uri.getBooleanQueryParameter("go_comment",false);
                Bundle bundle = new Bundle();
                if (extras != null) {
                    bundle.putAll(extras);
                }
                // The helper's bundle goes under the router extra key, and a copy of the caller's
                // extras is added on top.
                h routerRequest = i.a(context, "//topbuzz/kol_detail")
                        .a("group_id", groupId)
                        .a("item_id", itemId)
                        .a("city_code", cityCode)
                        .a("jump_channel_id", jumpChannelId)
                        .a("section", goComment ? "comment" : "")
                        .a("arouter_extra_bundle_9527", eventParamHelper.toBundle(null))
                        .a(bundle);
                if (newTask) {
                    routerRequest.b(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                routerRequest.a();
                return true;
            } else if (ServiceLocator.getService(LiveManager.class).handleOpenUrl(context, url, extras, newTask, eventParamHelper)) {
                return true;
            } else if ("inner_opinion".equals(host)) {
                long groupId = getLongParam(uri, "group_id");
                String category = getStringParam(uri, "category");
                String title = getStringParam(uri, "title");
                String categoryParameter = getStringParam(uri, "category_parameter");
                String jumpChannelId = getStringParam(uri, "jump_channel_id");
                // Defaults derive from other values: with no category_parameter and group_id=42 it
                // becomes "42" (or "-1" when group_id is missing), and an empty category becomes
                // "534".
                if (StringUtils.isEmpty(categoryParameter)) {
                    categoryParameter = groupId + "";
                }
                if (StringUtils.isEmpty(category)) {
                    category = "534";
                }
                String DESTINATION = "//topbuzz/inner_opinion";
                // Category "541" switches the destination to the immersive video screen; every
                // other category uses the inner opinion screen.
                if (StringUtils.equal(category, "541")) {
                    DESTINATION = "//topbuzz/immersive_video";
                }
                // An empty title is sent as null, and from_notification is always true for this
                // route whatever the extras say.
                i.a(context, DESTINATION)
                        .a("group_id", groupId)
                        .a("category", category)
                        .a("title", StringUtils.isEmpty(title) ? null : title)
                        .a("jump_channel_id", jumpChannelId)
                        .a("category_parameter", categoryParameter)
                        .a("from_notification", true)
                        .a("arouter_extra_bundle_9527", eventParamHelper.toBundle(null))
                        .a();
                return true;
            } else if (ServiceLocator.loadService(AppBrandService.class).canHandle(host)) {
                ServiceLocator.loadService(AppBrandService.class).open(context, url);
                return true;
            } else if ("wallet".equals(host)) {
                i.a(context, "//buzz/wallet").a();
                return true;
            } else if ("insights".equals(host)) {
                // The "url" query value goes on as is (already decoded by getQueryParameter), or
                // as null when absent.
                String value = uri.getQueryParameter("url");
                i.a(context, "//buzz/mobileAssistant")
                        .a("bundle_url", value).a();
                return true;
            } else if ("opinion_ugc_post".equals(host)) {
                UgcOpinionService service = OpinionRouter.INSTANCE.getService();
                // Without the opinion service the URL falls back to the general dispatcher, just
                // like an unmatched host.
                if (service == null) {
                    return UrlDispatcher.instance.dispatch(context, host, uri, eventParamHelper, false,
                            extras);
                } else {
                    service.openUri(context, uri, eventParamHelper);
                    return true;
                }
            } else {
                // Every host not matched above goes to the dispatcher with its flag set to false,
                // and the dispatcher's answer is returned.
                return UrlDispatcher.instance.dispatch(context, host, uri, eventParamHelper, false,
                        extras);
            }
        } catch (Exception e) {
            // The report bundles the URL, the context, the task flag and, when present, the event
            // parameters, with the original exception as cause.
            StringBuilder sb = new StringBuilder();
            sb.append("FAIL OPENING URL. url: ").append(url);
            sb.append("; context: ").append(context);
            sb.append("; needNewTask: ").append(newTask);
            if (eventParamHelper != null) {
                sb.append("; eventParams: ").append(eventParamHelper.toJsonString());
            }

            ErrorReporter.report(new RuntimeException(sb.toString(), e));
        }
        // Reached only after an exception, since every branch inside the try returns.
        return false;
    }

    /**
     * Uses the app's current top activity, not the passed context, as the share host, so the call
     * returns false unless that activity is an AbsActivity.
     */
    private boolean shareArticle(Context context, Uri uri, EventParamHelper eventParamHelper) {
        Activity activity = AppCore.getInstance().getTopActivity();
        if (!(activity instanceof AbsActivity)) {
            return false;
        }
        AbsActivity absActivity = (AbsActivity) activity;
        String title = getStringParam(uri, "title");
        String url = getStringParam(uri, "url");
        String text = getStringParam(uri, "text");
        getStringParam(uri, "position");
        String logExtra = getStringParam(uri, "log_extra");
        String shareType = getStringParam(uri, "share_type");
        // Only the exact value "1" enables these flags; "true" or "yes" leave them off.
        boolean useApplink = TextUtils.equals(getStringParam(uri, "use_applink"), "1");
        String imgUrl = getStringParam(uri, "img_url");
        boolean useWaterMark = TextUtils.equals(getStringParam(uri, "use_water_mark"), "1");
        Article article = Article.createForShare(url, title, text, useApplink);
        // An empty img_url becomes the fixed "NO_IMAGE_URL" string, so the large image, its info
        // URL and the share image list always hold a non-empty value.
        imgUrl = TextUtils.isEmpty(imgUrl) ? "NO_IMAGE_URL" : imgUrl;
        ImageInfo imgInfo = new ImageInfo(imgUrl, null);
        imgInfo.mImageInfoUrl = imgUrl;
        article.mLargeImage = imgInfo;
        article.mShareImageUrls = imgUrl;
        article.mContent = text;
        article.mWrapType = 9;
        // With a share_type, option_id is written back with its current value or "", so the key is
        // always present for later events.
        if (!TextUtils.isEmpty(shareType)) {
            eventParamHelper.put("share_type", shareType);
            final String optionType = eventParamHelper.get("option_id", "");
            eventParamHelper.put("option_id", optionType);
        }
        ArticleShareHelper helper = new ArticleShareHelper(absActivity, eventParamHelper, 205);

        // Every share statistic event just flushes the tracker, and this helper supplies no event
        // parameters of its own.
        helper.setEventHelper(new EventHelper() {
            @Override
            public void onEvent(StatisticEvent event, Article article, Map<String, Object> extraParams) {
                EventTracker.flush();
            }

            @Override
            public EventParamHelper getEventParamHelper() {
                return null;
            }
        });
        helper.setSourceName(logExtra);
        // The water-mark flag from the URL is what controls setShareEnabled.
        helper.setShareEnabled(useWaterMark);
        helper.setArticle(article, StatEvents.ArticleShareEvent.SHARE, 30);

        helper.getShareActions()
                .build().show(absActivity, shareEvent -> {
            handleShareResult(uri, activity, shareEvent);
        });

        return true;
    }

    /**
     * Maps the share event type to a status: 1 stays 1, 2 stays 2, and anything else becomes 0.
     * The message is always "success", so a type of 2 sends
     * {"message":"success","data":{"status":2}}.
     */
    private static void handleShareResult(Uri url, Activity activity, ShareEvent shareEvent) {
        int status;
        switch (shareEvent.getType()) {
            case 1:
                status = 1;
                break;
            case 2:
                status = 2;
                break;
            default:
                status = 0;
                break;
        }

        try {
            String callbackJsMsg = UrlRouterManager.getStringParam(url, "callback");

            JSONObject jsonJsMsg = new JSONObject();
            jsonJsMsg.put("message", "success");

            JSONObject jsonData = new JSONObject();
            jsonData.put("status", status);
            jsonJsMsg.put("data", jsonData);

            // Only an activity that implements ShareCallbackHost receives the result, under the
            // URL's "callback" value; JSON errors are reported rather than thrown.
            if (activity instanceof ShareCallbackHost) {
                ((ShareCallbackHost) activity).sendShareResult(callbackJsMsg, jsonJsMsg);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Rewrites the URI first, and may add user_id to extras, so the buzz router sees the
     * redirected target and the final extras.
     */
    private boolean handleBuzzAction(Context context, Uri uri, Bundle extras, EventParamHelper eventParamHelper) {
        Uri redirectUri = buildRedirectUri(uri, extras);
        Logger.debug("UrlRouterManager", "handleBuzzAction URI " + redirectUri.toString());
        return BuzzNavigator.INSTANCE.getRouter().route(context, redirectUri, extras, eventParamHelper);
    }

    /**
     * With a null helper an empty Bundle is sent; the URL itself goes on unchanged and success is
     * always reported.
     */
    private boolean openRoute(String url, Context context, EventParamHelper eventParamHelper) {
        Bundle bundle = new Bundle();
        if (eventParamHelper != null) {
            eventParamHelper.toBundle(bundle);
        }
        i.a(context, url)
                .a(bundle)
                .a();
        return true;
    }

    /**
     * Host and path are read once from the original URI, so the later checks still test the
     * original even after the forum rewrite replaces redirectUri.
     */
    private Uri buildRedirectUri(Uri uri, Bundle extras) {
        String domain = uri.getPath();
        String host = uri.getAuthority();
        Uri redirectUri = uri;
        // forum_type 4 replaces the whole URI with a challenge-detail URI keeping only the scheme
        // and topic_id; all other query values are dropped.
        if (getLongParam(uri, "forum_type") == 4) {
            String topicId = getStringParam(uri, "topic_id");
            Uri.Builder uriBuilder = new Uri.Builder();
            redirectUri = uriBuilder.scheme(uri.getScheme())
                    .authority("challenge")
                    .path("detail")
                    .appendQueryParameter("url_challenge_detail_type", "challenge_topic")
                    .appendQueryParameter("url_challenge_detail_id", topicId)
                    .build();
        }

        // Profile-v2 paths on "topbuzz" hosts move to the "buzz" host, for example "topbuzz"
        // becomes "buzz", while path, encoded query and fragment are kept.
        if (host != null && host.startsWith("topbuzz")) {
            if (domain != null && domain.startsWith("/user_profile_v2")) {
                host = host.replace("topbuzz", "buzz");
                // user_id is copied into extras only when extras exists and lacks the key; a
                // missing or non-numeric value stores 0.
                if (extras != null && !extras.containsKey("user_id")) {
                    long userId;
                    try {
                        userId = Long.valueOf(uri.getQueryParameter("user_id"));
                    } catch (Exception e) {
                        userId = 0;
                    }
                    extras.putLong("user_id", userId);
                }

                redirectUri = new Uri.Builder()
                        .scheme(redirectUri.getScheme())
                        .authority(host)
                        .path(redirectUri.getPath())
                        .encodedQuery(redirectUri.getEncodedQuery())
                        .fragment(redirectUri.getFragment())
                        .build();
            }
        }
        if (host != null && domain != null && (domain.startsWith("/start_live") || domain.startsWith("/live_room"))
                && !ServiceLocator.getService(LiveManager.class).isLiveEnabled()) {
            redirectUri = new Uri.Builder().scheme(redirectUri.getScheme())
                    .authority(host)
                    .path("live_version_upgrade")
                    .encodedQuery(redirectUri.getEncodedQuery())
                    .fragment(redirectUri.getFragment())
                    .build();
        }

        return redirectUri;
    }

    /**
     * The Intent is pinned to the messaging app's package, and a non-activity context needs the
     * new-task flag to start an activity.
     */
    private boolean openWhatsApp(Context context, Uri uri) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setPackage("com.whatsapp");
        it.setData(uri);
        if (!(context instanceof Activity)) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        List<ResolveInfo> list = context.getPackageManager().
                queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
        // Launches only when exactly one activity resolves; none or several makes the URL
        // unhandled.
        if (list == null || list.isEmpty() || list.size() > 1) {
            return false;
        }
        context.startActivity(it);
        return true;
    }

    private boolean openMarket(Context context, Uri uri, boolean newTask, Bundle eventParams) {
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(uri);
        if (!(context instanceof Activity)) {
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        List<ResolveInfo> list = context.getPackageManager().
                queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
        // If anything resolves, the Play Store package is chosen when present; otherwise the
        // system picks among the resolvers.
        if (list != null && !list.isEmpty()) {
            for (ResolveInfo info : list) {
                if ("com.android.vending".equals(info.activityInfo.packageName)) {
                    it.setPackage(info.activityInfo.packageName);
                    break;
                }
            }
            context.startActivity(it);
            return true;
        }
        // With no resolver, the market details prefix is rewritten to the store's https details
        // page and opened in the in-app browser without common parameters.
        String url = uri.toString().replace("market://details?id=", "https://play.google.com/store/apps/details?id=");
        return openWebPage(context, Uri.parse(url), false, newTask, eventParams);
    }

    private boolean openIntentScheme(Context context, Uri uri) {
        Intent it = new Intent();
        String[] infos = uri.getFragment().split(";");
        for (String info : infos) {
            if (info.startsWith("scheme=")) {
                it.setData(Uri.parse(info.substring(7) + "://" + uri.getHost() + uri.getEncodedPath()));
            } else if (info.startsWith("action=")) {
                it.setAction(info.substring(7));
            } else if (info.startsWith("category=")) {
                it.addCategory(info.substring(9));
            } else if (info.startsWith("package=")) {
                it.setPackage(info.substring(8));
            } else if (info.startsWith("component=")) {
                it.setComponent(ComponentName.unflattenFromString(info.substring(10)));
            }
        }
        List<ResolveInfo> list = context.getPackageManager().
                queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);
        // Nothing resolving means nothing is started and false is returned.
        if (list == null || list.size() <= 0) {
            return false;
        }
        String ownPackage = context.getPackageName();
        for (ResolveInfo info : list) {
            if (info == null || info.activityInfo == null) {
                continue;
            }
            // If any resolver is a non-exported activity of this app, the whole Intent is refused,
            // so an external link cannot reach internal-only screens.
            if (TextUtils.equals(ownPackage, info.activityInfo.packageName) && !info.activityInfo.exported) {
                return false;
            }
        }
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
        return true;
    }

    /**
     * Public and static so other routers can use the same three hosts; a null host gives false.
     */
    public static boolean isArticleListUri(Uri uri) {
        String host = uri.getHost();
        return "flow".equals(host) || "news".equals(host) || "catalog".equals(host);
    }

    private Intent buildMessageDetailIntent(Context context, String url, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.replace("message_detail", "detail");
        return buildMessageIntent(context, url, extras);
    }

    private Intent buildMessageCommentDetailIntent(Context context, String url, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // The comment-detail and comment-digg forms both map to "comment_detail", so both open the
        // same message target.
        url = url.replace("message_comment_detail", "comment_detail");
        return buildMessageIntent(context, url, extras);
    }

    private Intent buildMessageCommentDiggIntent(Context context, String url, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.replace("message_comment_digg", "comment_detail");
        return buildMessageIntent(context, url, extras);
    }

    private Intent buildMessageIntent(Context context, String url, Bundle extras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        // 上传消息入口
        MessageEnterEvent messageEnter = new MessageEnterEvent();
        // The message-entry event records login state, the "interaction" source and a zero badge
        // count, and is tracked both as is and in its V3 form.
        messageEnter.mNotifyEntranceBadgeCount = "0";
        messageEnter.mLoginStatus = SpipeData.getInstance().isLogin() ? 1 : 0;
        messageEnter.mEnterBy = "interaction";
        try {
            // The try keeps a null extras or a wrong-typed value from stopping tracking; the
            // impression id then stays unset, and a missing key gives "-1".
            messageEnter.mImprId = String.valueOf(extras.getLong("message_impr_id", -1));
        } catch (Exception e) {
            // do nothing
        }
        EventTracker.track(context, messageEnter);
        EventTracker.track(context, messageEnter.toV3Event(null));

        // 启动首页
        Intent intent = AppCore.getInstance().getMainIntent();
        // The main screen opens on tab 3 and receives the rewritten URL as message_open_url to
        // open after itself, marked as coming from a notification.
        intent.putExtra("open_tab_name", 3);
        intent.putExtra("message_open_url", url);
        intent.putExtra("from_notification", true);
        intent.putExtras(extras);
        return intent;
    }

    private Intent buildCommentDetailIntent(Context context, Uri uri) {
        // Group, item and comment ids must be non-empty digits only, so "-5" or "12a" returns
        // null. A digit string too long for a long makes Long.valueOf throw into handleUrl's
        // catch.
        String groupStr = uri.getQueryParameter("group_id");
        if (TextUtils.isEmpty(groupStr) || !TextUtils.isDigitsOnly(groupStr)) {
            return null;
        }
        long groupId = Long.valueOf(groupStr);

        String itemStr = uri.getQueryParameter("item_id");
        if (TextUtils.isEmpty(itemStr) || !TextUtils.isDigitsOnly(itemStr)) {
            return null;
        }
        long itemId = Long.valueOf(itemStr);

        String commentStr = uri.getQueryParameter("comment_id");
        if (TextUtils.isEmpty(commentStr) || !TextUtils.isDigitsOnly(commentStr)) {
            return null;
        }
        long commentId = Long.valueOf(commentStr);


        String replyStr = uri.getQueryParameter("hl_reply_id");
        // The highlighted reply id is optional and becomes 0 when missing or not all digits.
        long hlReplyId = TextUtils.isEmpty(replyStr) || !TextUtils.isDigitsOnly(replyStr) ? 0 : Long.valueOf(replyStr);

        String showKeyboardStr = uri.getQueryParameter("show_keyboard");
        boolean showKeyboard = true;
        try {
            // A missing show_keyboard means true. Otherwise Boolean.valueOf gives true only for
            // "true" in any case, so "1" or "yes" means false.
            showKeyboard = showKeyboardStr == null || Boolean.valueOf(showKeyboardStr);
        } catch (Exception e) {
            showKeyboard = true;
        }
        String logExtra = NotifyLogUtils.getLogExtra(uri);

        Class<?> cls = TopBuzzRouter.INSTANCE.getDetailActivityClass();
        Intent intent = new Intent(context, cls);
        intent.putExtra("ext_from_where", "notification");
        intent.putExtra("ext_group_id", groupId);
        intent.putExtra("ext_item_id", itemId);
        intent.putExtra("ext_comment_id", commentId);
        intent.putExtra("ext_reply_id", hlReplyId);
        intent.putExtra("show_keyboard", showKeyboard);
        intent.putExtra("log_extra", logExtra);
        SourceParam param = new SourceParam();
        param.mSource = "Message";
        // The source param is passed as Gson JSON with source "Message".
        intent.putExtra("ext_source_param", GsonProvider.getGson().toJson(param));
        return intent;
    }


    private Intent buildFeedbackIntent(Context context, String url, Bundle extras) {
        Intent intent = FeedbackManager.getInstance().buildIntent(context);
        if(intent != null) {
            // The Intent is limited to the user's own entries, and from_notification is forwarded
            // only when extras says so.
            intent.putExtra("my_option_only", true);
            intent.putExtra("key_appkey", "YOUR_FEEDBACK_APP_KEY");
            boolean fromNotification = extras != null && extras.getBoolean("from_notification", false);
            if (fromNotification) {
                intent.putExtra("from_notification", true);
            }
        }
        return intent;
    }

    private Intent buildMainIntent(Context context, String url, Bundle extras) {
        Uri uri = Uri.parse(url);
        // msg_from is -1 with no extras but 0 when extras lacks the key, since Bundle.getInt
        // defaults to 0.
        int from = extras == null ? -1 : extras.getInt("msg_from");
        String channelId = getStringParam(uri, "channel_id");
        String openType = getStringParam(uri, "tab");
        String executeCmd = getStringParam(uri, "do_after_main_resume");
        String openFeatureName = getStringParam(uri, "open_feature_name");
        String fromCommand = getStringParam(uri, "enter_from");
        String position =  getStringParam(uri, "position");
        Intent intent = AppCore.getInstance().getMainIntent();
        // CLEAR_TOP with SINGLE_TOP brings an existing main screen forward instead of stacking a
        // new one, and delivers these extras to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("open_category_name", channelId);
        intent.putExtra("msg_from", from);
        intent.putExtra("open_tab_name", openType);
        intent.putExtra("do_after_main_resume", executeCmd);
        intent.putExtra("open_feature_name", openFeatureName);
        intent.putExtra("enter_from", fromCommand);
        intent.putExtra("position", position);
        String logExtra = getStringParam(uri, "log_extra");
        if (!StringUtils.isEmpty(logExtra)) {
            intent.putExtra("log_extra", logExtra);
        }
        // A missing or non-numeric bundle_enter_type_reason is sent as -1.
        intent.putExtra("bundle_enter_type_reason",
                parseIntParam(uri, "bundle_enter_type_reason", -1));
        Logger.debug("ChannelId", "AdsAppActivity: " + from + " " + logExtra);
        return intent;
    }

    private Intent buildColdBootDetailIntent(Context context, String url, Bundle extras) {
        String categoryName;
        Uri uri = Uri.parse(url);
        Intent intent = null;
        SchemaRouter.validate(uri);
        // instant_execute defaults to 1, so a missing or non-numeric value still runs; only an
        // explicit 0 returns null, and startIntent ignores null.
        int exec = getIntParamOrDefault(uri, "instant_execute", 1);
        if (exec == 0) {
            return null;
        }
        long groupId = getLongParam(uri, "group_id");
        String channelId = getStringParam(uri, "channel_id");
        String type = getStringParam(uri, "tab");
        String searchQuery = getStringParam(uri, "search_query");
        // Priority order: channel_id opens the main screen, else search_query opens search, else a
        // positive group_id opens a detail page. The first two also clear the task.
        if (!TextUtils.isEmpty(channelId)) {
            intent = AppCore.getInstance().getMainIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("open_category_name", channelId);
            intent.putExtra("open_tab_name", type);
        } else if (!TextUtils.isEmpty(searchQuery)) {
            intent = new Intent(context, SearchRouter.ACTIVITY);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("search_query_keyword", searchQuery);
        } else if (groupId > 0) {
            long itemId = getLongParamOrDefault(uri, "item_id", 0);
            int aggrType = getIntParamOrDefault(uri, "aggr_type", 0);
            String logExtra = getStringParam(uri, "log_extra");
            int detailType = getIntParamOrDefault(uri, "detail_type", 1);
            // detail_type (default 1) picks the new-style or classic detail screen.
            intent = ArticleStyleUtils.isNewStyle(detailType) ? TopBuzzRouter.INSTANCE.newArticleDetailIntent(context) : TopBuzzRouter.INSTANCE.newDetailIntent(context);
            intent.putExtra("view_single_id", true);
            intent.putExtra("group_id", groupId);
            intent.putExtra("item_id", itemId);
            intent.putExtra("aggr_type", aggrType);
            intent.putExtra("detail_type", detailType);
            if (!StringUtils.isEmpty(logExtra)) {
                intent.putExtra("log_extra", logExtra);
            }
        }
        // When no case matched, intent is null, the putExtra below throws inside this try, and the
        // catch swallows it, so null is returned.
        try {
            JSONObject detailObj = new JSONObject();
            // detail_source is wrapped as JSON, for example {"Source":"Open Url"} when extras has
            // none.
            categoryName = extras == null ? null : extras.getString("detail_source");
            if (StringUtils.isEmpty(categoryName)) {
                categoryName = "Open Url";
            }
            detailObj.put("Source", categoryName);
            intent.putExtra("detail_source", detailObj.toString());
        } catch (Exception exp) {
            // do nothing
        }
        if (intent != null) {
          // Every cold-boot Intent gets the new-task flag whatever the caller's newTask is.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private Intent buildChannelIntent(Context context, String url, Bundle extras) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(context, FeedRouter.CHANNEL_ACTIVITY);
        String category = getStringParam(uri, "category");
        String channelName = getStringParam(uri, "name");
        intent.putExtra("category", category);
        intent.putExtra("channel_name", channelName);

        // The source is forwarded under a different key, channel_detail_source, and only when
        // non-empty.
        String source = extras == null ? null : extras.getString("detail_source");
        if (!StringUtils.isEmpty(source)) {
            intent.putExtra("channel_detail_source", source);
        }
        return intent;
    }

    private Intent buildSearchIntent(Context context, String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        Uri uri = Uri.parse(url);

        Intent intent;
        try {
            // getQueryParameterNames throws for a non-hierarchical URI, and the catch turns that
            // into null.
            Set<String> paramSet = uri.getQueryParameterNames();
            boolean forceOpen = uri.getBooleanQueryParameter("force_open", false);
            // force_open opens a blank search in category "0" and ignores all other parameters.
            if (forceOpen) {
                intent = new Intent(context, SearchRouter.ACTIVITY);
                intent.putExtra("category", "0");
                return intent;
            }

            // A query key alone is enough to continue even with an empty value; with neither query
            // nor display_text, null is returned.
            if (paramSet != null && !paramSet.contains("query") && !paramSet.contains("display_text")) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        intent = new Intent(context, SearchRouter.ACTIVITY);
        String displayText = uri.getQueryParameter("display_text");
        // A non-empty display_text wins over query, so "?query=a&display_text=b" searches "b".
        intent.putExtra("search_query_keyword", TextUtils.isEmpty(displayText) ? uri
                .getQueryParameter("query") : displayText);
        intent.putExtra("search_query_url", uri.toString());
        intent.putExtra("category", "0");
        return intent;
    }

    private Intent buildExploreIntent(Context context) {
        Intent intent = new Intent(context, SubscribeRouter.ACTIVITY);
        intent.putExtra("from_intent", true);
        return intent;
    }

    @Override
    public boolean handleIntent(Context context, Intent intent) {
        // Only notification Intents get the tracking extras; any other Intent opens its data URL
        // with an empty Bundle.
        boolean fromNotification = intent.getBooleanExtra("from_notification", false);
        Uri data = intent.getData();
        Bundle extras = new Bundle();

        if (fromNotification) {

            try {
                long messageId = intent.getLongExtra("message_group_id", 0);
                // The message is marked read and the push click reported before the source JSON is
                // built, so a JSON failure does not undo them.
                ServiceLocator.getService(PushMessageService.class).markRead(messageId);
                int msgRecFrom = intent.getIntExtra("msg_from", -1);
                String pushMsgExtra = intent.getStringExtra("message_push_extra");
                // item_id and aggr_type fall back to 0 when missing, non-numeric or when the
                // Intent has no data.
                long itemId = getLongParamOrDefault(data, "item_id", 0);

                int aggrType = getIntParamOrDefault(data, "aggr_type", 0);

                long impr_id = intent.getLongExtra("message_impr_id", -1);
                boolean hasImage = intent.getBooleanExtra("has_image", false);
                boolean hasImageUrl = intent.getBooleanExtra("has_image_url", false);
                String mediaId = intent.getStringExtra("media_id");
                String logExtra = getStringParam(data, "log_extra");
                ServiceLocator.getService(PushService.class).onPushClick(context, intent);

                JSONObject detailObj = new JSONObject();
                detailObj.put("Source", "Notification");
                // msg_from 1 and 4 both record "Notify", 2 records "Alert" and 3 records "Window";
                // any other value leaves the type out.
                switch (msgRecFrom) {
                    case 2:
                        detailObj.put("Source Notification Type", "Alert");
                        break;
                    case 1:
                        detailObj.put("Source Notification Type", "Notify");
                        break;
                    case 3:
                        detailObj.put("Source Notification Type", "Window");
                        break;
                    case 4:
                        detailObj.put("Source Notification Type", "Notify");
                        break;
                    default:
                        // do nothing
                }
                detailObj.put("Source Aggr Type", aggrType);
                detailObj.put("Source Group ID", String.valueOf(messageId));
                detailObj.put("Source Item ID", String.valueOf(itemId));

                if (!StringUtils.isEmpty(logExtra)) {
                    detailObj = AppUrlUtils.appendSource(detailObj, logExtra);
                }


                // An exception part way leaves the earlier items missing from extras, but the URL
                // still opens.
                extras.putString("detail_source", detailObj.toString());
                extras.putString("message_push_extra", pushMsgExtra);
                extras.putBoolean("has_image", hasImage);
                extras.putBoolean("has_image_url", hasImageUrl);
                extras.putBoolean("from_notification", true);
                extras.putInt("msg_from", msgRecFrom);
                extras.putLong("message_impr_id", impr_id);
                extras.putBoolean("view_single_id", true);
                if (!TextUtils.isEmpty(mediaId)) {
                    extras.putString("media_id", mediaId);
                }
            } catch (Exception exp) {
                // do nothing
            }
        }
        // With no data URI nothing opens and false is returned; openUrl gets a null helper, so
        // handleUrl creates its default one.
        return data != null && openUrl(context, data.toString(), extras, null);
    }

    /**
     * preferTtWebParam is forwarded only as the need_common_params extra. In the alternate flavor
     * the app and device query parameters below are appended to the page URL itself.
     */
    private boolean openWebPage(Context context, Uri uri, boolean preferTtWebParam, boolean newTask, Bundle eventParams) {
        Intent intent;
        if (UrlGlobals.isAltFlavor) {
            intent = i.a(context, "//buzz/browser_activity").b();
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("helo_ver", UrlGlobals.versionName);
            builder.appendQueryParameter("helo_api_ver", String.valueOf(UrlGlobals.apiVersion));
            builder.appendQueryParameter("helo_language", AppLocaleUtils.getLocale().getLanguage());
            builder.appendQueryParameter("helo_region", AppLocaleUtils.getRegionLocale().getLanguage());
            builder.appendQueryParameter("device_id", ServiceLocator.getService(DeviceIdService.class).getDeviceId());
            builder.appendQueryParameter("helo_aid", String.valueOf(UrlGlobals.aid));
            builder.appendQueryParameter("channel", "gp");
            builder.appendQueryParameter("device_type", Build.MODEL);
            builder.appendQueryParameter("os", "android");
            builder.appendQueryParameter("version_code", String.valueOf(UrlGlobals.versionCode));
            builder.appendQueryParameter("long_version_code", String.valueOf(UrlGlobals.longVersionCode));
            builder.appendQueryParameter("is_install_whatsapp", String.valueOf(WhatsAppUtils.isInstalled(context) ? 1 : 0));
            try {
                // os_version keeps at most the first 10 characters, so a release string of 15
                // characters is cut to 10.
                String osversion = Build.VERSION.RELEASE;
                builder.appendQueryParameter("os_version",
                        osversion != null && osversion.length() > 10 ? osversion.substring(0, 10) : osversion);
            } catch (Exception e) {
            }
            intent.setData(builder.build());
            intent.putExtra("prevent_back_event", getFlagParam(uri, "prevent_back_event") == 1);
            intent.putExtra("referer", "https://app.example");
        } else {
            intent = i.a(context, "//browser_activity").b();
            intent.setData(uri);
        }
        // Missing flags count as 0 and so off, while use_web_title defaults to 1, so the web page
        // title is used unless the URL sets it to another value.
        intent.putExtra("hide_navigation_bar", getFlagParam(uri, "hide_navigation_bar") == 1);
        int needWebviewTitle = parseIntParam(uri, "use_web_title", 1);
        int needHideMoreButton = getFlagParam(uri, "hide_more_button");
        intent.putExtra("bundle_user_webview_title", needWebviewTitle == 1);
        intent.putExtra("hide_more_button", needHideMoreButton == 1);
        intent.putExtra("allows_custom_fragment", getFlagParam(uri, "allows_custom_fragment") == 1);
        String title = uri.getQueryParameter("title");
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        String webviewTrackKey = uri.getQueryParameter("webview_track_key");
        if (!StringUtils.isEmpty(webviewTrackKey)) {
            intent.putExtra("webview_track_key", webviewTrackKey);
        }
        String backgroundColor = uri.getQueryParameter("background_color");
        if (!StringUtils.isEmpty(backgroundColor)) {
            intent.putExtra("status_bar_color", backgroundColor);
        }
        intent.putExtra("need_common_params", preferTtWebParam);

        // Starting an activity from a non-activity context needs the new-task flag; the newTask
        // argument itself is not read here.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (eventParams != null) {
            // A hide_more_button value in the extras overrides the query flag, which only serves
            // as the fallback.
            intent.putExtra("hide_more_button", eventParams.getBoolean("hide_more_button", needHideMoreButton == 1));
        }
        // Outside the alternate flavor, extras set prevent_back_event and default it to true;
        // without extras the key is not set.
        if (eventParams != null && !UrlGlobals.isAltFlavor) {
            intent.putExtra("prevent_back_event", eventParams.getBoolean("prevent_back_event", true));
        }
        // Pendant pages get a drawable id written into the caller's extras before the merge below,
        // so it reaches the Intent.
        if (eventParams != null && uri.toString().contains("/app/pendant")) {
            eventParams.putInt("web_view_title", R.drawable.avatar_pendant_webview_tittle);
        }
        // The extras are merged last, so any key in them overwrites the same key set from the
        // query above.
        if (eventParams != null) intent.putExtras(eventParams);

        context.startActivity(intent);
        return true;
    }

    private Intent buildUserProfileIntent(Context context, Uri uri, Bundle extras, EventParamHelper eventParamHelper) {
        if (context == null || uri == null) {
            return null;
        }

        try {
            // A missing or non-numeric user_id throws here, and the catch returns null, which
            // makes handleUrl report false.
            long userId = Long.parseLong(uri.getQueryParameter("user_id"));
            String targetTab = uri.getQueryParameter("target_tab");
            String logPb = uri.getQueryParameter("log_pb");
            if (eventParamHelper == null) {
                eventParamHelper = new EventParamHelper(getClass().getName());
            }

            // Display name and avatar come only from extras, and are null when extras lacks them.
            String userName = null;
            String avatarUrl = null;
            if (extras != null) {
                userName = extras.getString("user_name");
                avatarUrl = extras.getString("avatar_url");
            }
            Intent intent = NativeProfileRouter.builder(context)
                    .userId(userId)
                    .avatarUrl(avatarUrl)
                    .userName(userName)
                    .targetTab(targetTab)
                    .logPb(logPb)
                    .build(eventParamHelper);
            return intent;
        } catch (Exception e) {
            return null;
        }
    }


    private Intent buildNotificationIntent(Context context, Uri uri) {
        try {
            int notificationType = Integer.parseInt(uri.getQueryParameter("msg_type"));
            // Only type 111 has a notification detail screen; a missing or non-numeric msg_type is
            // reported and gives null.
            if (notificationType == 111) {
                return buildNotificationDetailIntent(context, uri);
            } else {
                return null;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    private Intent buildNotificationDetailIntent(Context context, Uri uri) {
        try {
            // The type is parsed again here; an unparsable msg_id returns null without a report.
            int type = Integer.parseInt(uri.getQueryParameter("msg_type"));
            long id = Long.parseLong(uri.getQueryParameter("msg_id"));
            Class<?> activity = NotificationRouter.DETAIL_ACTIVITY;
            Intent intent = new Intent(context, activity);
            intent.putExtra("notification_detail_msg_id", id);
            intent.putExtra("notification_detail_msg_type", type);
            return intent;
        } catch (Exception e) {
            return null;
        }
    }

    private Intent buildExternalProfileIntent(Context context, Uri uri) {
        // Without a feature spec or its router there is no Intent to build, so null is returned.
        final FeatureModule spec = ServiceLocator.getService(FeatureService.class).getSpec();
        if (spec == null || spec.getRouter() == null) {
            return null;
        }
        return spec.getRouter().buildIntent(context, uri);
    }

    /**
     * Opens the page named by the "url" query value in the in-app browser, with the same flag
     * handling as openWebPage but without the alternate-flavor parameters.
     */
    private boolean openBrowserFromUrlParam(Context context, Uri uri, boolean newTask, Bundle extras) {
        try {
            String url = uri.getQueryParameter("url");
            if (StringUtils.isEmpty(url)) {
                return false;
            }
            Intent intent = i.a(context, "//browser_activity").b();
            // getQueryParameter has already decoded the value once, and URLDecoder decodes it
            // again, so "%2541" becomes "%41" and then "A", and "+" becomes a space. A broken
            // escape throws, which returns false.
            intent.setData(Uri.parse(URLDecoder.decode(url, "UTF-8")));
            // need_common_params="true" wins; otherwise a present append_common turns it on only
            // for "1", so "0" or "yes" leaves it off.
            boolean needCommonParams = "true".equalsIgnoreCase(uri.getQueryParameter("need_common_params"));
            if (!needCommonParams) {
                String appendCommon = uri.getQueryParameter("append_common");
                if (appendCommon != null) {
                    needCommonParams = "1".equals(appendCommon);
                }
            }
            intent.putExtra("hide_navigation_bar", getFlagParam(uri, "hide_navigation_bar") == 1);
            int needWebviewTitle = parseIntParam(uri, "use_web_title", 1);
            int needHideMoreButton = getFlagParam(uri, "hide_more_button");
            intent.putExtra("bundle_user_webview_title", needWebviewTitle == 1);
            intent.putExtra("hide_more_button", needHideMoreButton == 1);
            intent.putExtra("allows_custom_fragment", getFlagParam(uri, "allows_custom_fragment") == 1);
            String title = uri.getQueryParameter("title");
            if (!StringUtils.isEmpty(title)) {
                intent.putExtra("title", title);
            }
            String webviewTrackKey = uri.getQueryParameter("webview_track_key");
            if (!StringUtils.isEmpty(webviewTrackKey)) {
                intent.putExtra("webview_track_key", webviewTrackKey);
            }
            String backgroundColor = uri.getQueryParameter("background_color");
            if (!StringUtils.isEmpty(backgroundColor)) {
                intent.putExtra("status_bar_color", backgroundColor);
            }
            intent.putExtra("need_common_params", needCommonParams);

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // As in openWebPage, extras override hide_more_button and, outside the alternate
            // flavor, default prevent_back_event to true, and they are merged last.
            if (extras != null) {
                intent.putExtra("hide_more_button", extras.getBoolean("hide_more_button", needHideMoreButton == 1));
            }
            if (extras != null && !UrlGlobals.isAltFlavor) {
                intent.putExtra("prevent_back_event", extras.getBoolean("prevent_back_event", true));
            }
            if (extras != null && uri.toString().contains("/app/pendant")) {
                extras.putInt("web_view_title", R.drawable.avatar_pendant_webview_tittle);
            }
            if (extras != null) intent.putExtras(extras);

            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The screen class is always set, but the extras are added only for a positive answer id;
     * otherwise a bare Intent is returned.
     */
    public Intent buildWendaDetailIntent(final Context context, final String url, final Bundle extras) {
        final Intent intent = new Intent(context, FeedRouter.WENDA_DETAIL_ACTIVITY);
        final Uri uri = Uri.parse(url);
        String apiParam = getStringParam(uri, "api_param");
        String type = getStringParam(uri, "type");
        int wendaDetailType = parseIntParam(uri, "wenda_detail_type");
        int smartType = parseIntParam(uri, "smart_type");
        int isShowComment = parseIntParam(uri, "is_show_comment");
        long ansId = getLongParam(uri, "ansid");
        // ansid falls back to groupid, so "?groupid=9" alone gives id 9.
        if (ansId == -1) {
            ansId = getLongParam(uri, "groupid");
        }
        String msgId = getStringParam(uri, "msg_id");
        int isWriteAnswer = parseIntParam(uri, "is_write_answer");
        // Hardware acceleration is turned off only for the exact value "1".
        boolean no_hw_acceleration = uri != null ? isTrueValue(uri.getQueryParameter("no_hw")) : false;

        if (ansId > 0) {
            // newIntent serves only as a temporary holder for extras, which are copied in one step
            // into the returned Intent.
            final Intent newIntent = new Intent();
            newIntent.putExtra("view_single_id", true);
            newIntent.putExtra("group_id", ansId);
            newIntent.putExtra("enter_from", getStringParam(uri,
                    "enter_from"));
            newIntent.putExtra("is_show_comment", isShowComment > 0);
            newIntent.putExtra("type", type);
            newIntent.putExtra("msg_id", msgId);
            newIntent.putExtra("is_write_answer", isWriteAnswer > 0);
            // Missing or non-numeric types parse as -1 and are raised to 0, so the receiver never
            // sees a negative type.
            newIntent.putExtra("wenda_detail_type", wendaDetailType < 0 ? 0 : wendaDetailType);
            newIntent.putExtra("smart_type", smartType < 0 ? 0 : smartType);
            String gdExtJson = getStringParam(uri, "gd_ext_json");
            ExtJsonUtils.check(gdExtJson, "enter_from");
            newIntent.putExtra("gd_ext_json", gdExtJson);

            if (no_hw_acceleration) {
                newIntent.putExtra("bundle_no_hw_acceleration", no_hw_acceleration);
            }
            intent.putExtras(newIntent.getExtras());
            if (!TextUtils.isEmpty(apiParam)) {
                intent.putExtra("api_param", apiParam);
            }
        }
        return intent;
    }

    /**
     * Returns an empty Bundle unless group_id is positive, so callers can merge it without checks.
     */
    private Bundle buildDetailBundle(String url, Bundle extras) {
        final Bundle bundle = new Bundle();
        Uri uri = Uri.parse(url);
        long groupId = getLongParam(uri, "group_id");
        long itemId = getLongParamOrDefault(uri, "item_id", 0);
        int aggrType = getIntParamOrDefault(uri, "aggr_type", 0);
        String logExtra = getStringParam(uri, "log_extra");
        String cityCode = getStringParam(uri, "city_code");
        String jumpChannelId = getStringParam(uri, "jump_channel_id");
        int detailType = getIntParamOrDefault(uri, "detail_type", 1);
        String section = getStringParam(uri, "section");

        // showcomment="1" replaces the section with "comment"; otherwise the section query value
        // is used as given.
        boolean showComment = uri != null && isTrueValue(uri.getQueryParameter("showcomment"));
        String jumpSection = showComment ? "comment" : section;

        boolean no_hw_acceleration = uri != null && isTrueValue(uri.getQueryParameter("no_hw"));

        long impr_id = getLongParam(uri, "impr_id");

        if (groupId > 0) {
            boolean fromNotification = extras != null && extras.getBoolean("from_notification", false);
            bundle.putBoolean("view_single_id", true);
            bundle.putLong("group_id", groupId);
            bundle.putLong("item_id", itemId);
            bundle.putInt("aggr_type", aggrType);
            bundle.putInt("detail_type", detailType);
            bundle.putString("section", jumpSection);
            if (!StringUtils.isEmpty(cityCode)) {
                bundle.putString("city_code", cityCode);
            }
            if (!StringUtils.isEmpty(jumpChannelId)) {
                bundle.putString("jump_channel_id", jumpChannelId);
            }
            // impr_id is added only when positive, so a missing value (-1) leaves the key out.
            if (impr_id > 0) {
                bundle.putLong("impr_id", impr_id);
            }
            if (!StringUtils.isEmpty(logExtra)) {
                bundle.putString("log_extra", logExtra);
            }
            // Caller parameters are copied after the core keys; the notification keys below are
            // written after this copy.
            SchemaRouteHelper.copyParams(extras, bundle);
            if (no_hw_acceleration) {
                bundle.putBoolean("bundle_no_hw_acceleration", true);
            }
            // Notification opens also carry the push extra and reuse the group id as
            // message_group_id.
            if (fromNotification) {
                bundle.putBoolean("from_notification", true);
                bundle.putString("message_push_extra", extras.getString("message_push_extra"));
                bundle.putLong("message_group_id", groupId);
            }
        }
        return bundle;
    }

    /**
     * Returns null when group_id is missing or not positive, and startIntent then does nothing.
     */
    public Intent buildDetailIntent(Context context, String url, Bundle extras) {
        if (Logger.isDebug()) {
            Logger.debug("AdsAppActivity", "detail start");
        }
        Intent intent = null;
        Uri uri = Uri.parse(url);
        long groupId = getLongParam(uri, "group_id");
        int detailType = getIntParamOrDefault(uri, "detail_type", 1);
        if (groupId > 0) {
            // The group parameters are stored globally before the Intent is built, so the detail
            // screen can read them.
            ArticleDetailParams.setParams(new ArticleDetailParams.GroupParams(groupId));
            boolean fromNotification = extras != null && extras.getBoolean("from_notification", false);
            intent = ArticleStyleUtils.isNewStyle(detailType) ? TopBuzzRouter.INSTANCE.newArticleDetailIntent(context) : TopBuzzRouter.INSTANCE.newDetailIntent(context);
            intent.putExtras(buildDetailBundle(url, extras));
            if (fromNotification) {
                // In launch mode 1, a notification open goes to a different activity class chosen
                // by flavor, with CLEAR_TOP so existing screens above it are removed.
                if (AppCore.getInstance().getLaunchMode() == 1) {
                    if (UrlGlobals.isAltFlavor) {
                        intent.setClass(context, ServiceLocator.getService(LegacyActivityProvider.class).getActivityClass());
                    } else {
                        Class<?> act = TopBuzzRouter.INSTANCE.getAlternateRouter().getActivityClass();
                        intent.setClass(context, act);
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                // The push detail is reported for every notification open, whatever the launch
                // mode.
                ServiceLocator.getService(PushService.class).onPushDetail(context, url, extras, null);
            }
            if (Logger.isDebug()) {
                Logger.debug("AdsAppActivity", "detail end");
            }
        }
        return intent;
    }

    private void startIntent(Context context, Intent intent, boolean newTask, boolean stayTt) {
        if (context == null || intent == null)
            return;
        // The new-task flag is added when requested, or when the context is not an activity, since
        // Android requires it there.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // Task-return data can be computed only from an activity; other contexts launch without
        // stay_tt.
        if (context instanceof Activity) {
            Bundle extras = buildStayBundle((Activity) context, stayTt);
            if (extras != null) {
                intent.putExtras(extras);
            }
        }
        // The click time is stamped last, so it is not overwritten by the stay bundle.
        intent.putExtra("TIME_PUSH_CLICK", System.currentTimeMillis());
       context.startActivity(intent);
    }

    private void startIntentForResult(Context context, Intent intent, boolean newTask, int requestCode) {
        if (context == null || intent == null)
            return;
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A result can be returned only to an activity; other contexts fall back to a plain start
        // with the new-task flag and lose the request code.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void openPrivacySetting(Context context) {
        // The privacy-setting flag is cleared before the screen opens, whether or not the open
        // succeeds.
        AppPreferences.getInstance().privacySettingFlag.setValue(false);
        ServiceLocator.getService(PrivacySettingService.class).openPrivacySetting(context);
    }

    /**
     * Builds the app's own scheme from the configured aid, for example aid 1234 gives
     * "snssdk1234".
     */
    public static String getScheme() {
        return "snssdk" + ServiceLocator.getService(LegacySettings.class).getAid();
    }

    /**
     * "sslocal" is always accepted; otherwise the scheme must equal the aid-based scheme exactly,
     * and an empty scheme is refused.
     */
    public static boolean isAppScheme(String scheme) {
        if (StringUtils.isEmpty(scheme)) {
            return false;
        }
        if ("sslocal".equals(scheme)) {
            return true;
        }

        String appScheme = getScheme();
        return !StringUtils.isEmpty(appScheme) && appScheme.equals(scheme);
    }

    /**
     * -1 means missing here, so a literal "-1" query value also gets the default: "item_id=-1"
     * with default 0 gives 0.
     */
    public static long getLongParamOrDefault(Uri uri, String key, long defaultValue) {
        long value = getLongParam(uri, key);
        if (value == -1) {
            value = defaultValue;
        }
        return value;
    }
    /**
     * Long.valueOf throws on null, blank, decimal or overflowing text, and every such case returns
     * -1.
     */
    public static long getLongParam(Uri uri, String key) {
        long value;
        try {
            value = Long.valueOf(uri.getQueryParameter(key));
        } catch (Exception e) {
            value = -1;
        }
        return value;
    }

    /**
     * Like the long version, a real "-1" value gives the default.
     */
    public static int getIntParamOrDefault(Uri uri, String key, int defaultValue) {
        int value = parseIntParam(uri, key);
        if (value == -1) {
            value = defaultValue;
        }
        return value;
    }
    /**
     * Missing, non-numeric and overflowing values all become -1.
     */
    public static int parseIntParam(Uri uri, String key) {
        int value;
        try {
            value = Integer.valueOf(uri.getQueryParameter(key));
        } catch (Exception e) {
            value = -1;
        }
        return value;
    }

    public static String getStringParam(Uri uri, String key) {
        return StringUtils.getParameterString(uri, key);
    }

    /**
     * Only the exact string "1" counts; "true" is false.
     */
    protected static boolean isTrueValue(String value) {
        return !StringUtils.isEmpty(value) && "1".equals(value);
    }

    /**
     * Missing or non-numeric flags read as 0, so callers can compare with 1.
     */
    protected static int getFlagParam(Uri uri, String key) {
        int value;
        value = parseIntParam(uri, key, 0);
        return value;
    }

    /**
     * Reads through getStringParam rather than getQueryParameter and keeps the given default when
     * the text does not parse.
     */
    protected static int parseIntParam(Uri uri, String key, int defaultValue) {
        String value = getStringParam(uri, key);
        try {
            defaultValue = Integer.valueOf(value);
        } catch (Exception e) {
            // ignore
        }
        return defaultValue;
    }

    /**
     * stay_tt mirrors stayTt in both branches; the branches differ only in that a task started by
     * this app records the task underneath it.
     */
    protected Bundle buildStayBundle(Activity activity ,boolean stayTt) {
        if (activity == null)
            return null;
        Bundle extras = new Bundle();
        if (isTaskFromOtherApp(activity)) {
            if (stayTt) {
                extras.putInt("stay_tt", 1);
            } else {
                extras.putInt("stay_tt", 0);
            }
        } else {
            if (stayTt) {
                extras.putInt("stay_tt", 1);
            } else {
                // When staying is off inside this app's own task, the next recent task is saved as
                // an id and an intent URI, so the opened screen has the task underneath on record.
                extras.putInt("stay_tt", 0);
                try {
                    ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                    ActivityManager.RecentTaskInfo parentTask = null;
                    if (null != am) {
                        List<ActivityManager.RecentTaskInfo> taskList = AppUrlUtils.getRecentTasks(am, 2, 2);
                        //the second one is previous task of current task
                        if (taskList != null && taskList.size() > 1) {
                            parentTask = taskList.get(1);
                        }
                        if (parentTask != null && parentTask.baseIntent != null) {
                            extras.putInt("previous_task_id", parentTask.id);
                            extras.putString("previous_task_intent", parentTask.baseIntent.toUri(Intent.URI_INTENT_SCHEME));
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
        return extras;
    }

    /**
     * A null URI or any host other than "detail" always allows staying; only stay_tt="0" on a
     * detail URL turns it off.
     */
    protected boolean isStayTtEnabled(Uri uri) {
        if (uri == null) {
            return true;
        }
        if ("detail".equals(uri.getHost())) {
            try {
                String stayTt = uri.getQueryParameter("stay_tt");
                if ("0".equals(stayTt)) {
                    return false;
                }
            }catch (Exception e) {
                // do nothing
            }
        }
        return true;
    }

    /**
     * Returns true only when the recent task with this activity's id was started by a component of
     * another package; no match or any exception gives false.
     */
    protected boolean isTaskFromOtherApp(Activity activity) {
        boolean fromOther = false;
        if (activity == null)
            return fromOther;
        try {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            if (null != am) {
                // Asks for at most the two most recent tasks.
                List<ActivityManager.RecentTaskInfo> taskList = AppUrlUtils.getRecentTasks(am, 2, 2);

                if (taskList != null) {
                    for (ActivityManager.RecentTaskInfo task : taskList) {
                        //check the id of top activity task to find whether it belongs to other app
                        if (task.id == activity.getTaskId() && task != null && task.baseIntent
                                != null && task.baseIntent.getComponent() != null) {
                            if (!activity.getPackageName().equals(task.baseIntent.getComponent()
                                    .getPackageName())) {
                                fromOther = true;
                            }
                            break;
                        }
                    }
                }
            }
        }catch (Exception e) {
            // do nothing
        }
        return fromOther;
    }
}
