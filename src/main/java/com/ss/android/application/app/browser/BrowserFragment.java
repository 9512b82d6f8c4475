/*
 * Hosts a web page inside a fragment. onCreateView builds the view and a web view, either from the
 * factory or by inflating the stub. onActivityCreated then reads the arguments, wires the schema
 * bridges and both web clients, decorates the URL, and loads it once the fragment is visible.
 * BrowserWebViewClient routes non-http navigations through the schema handlers, the app core and
 * the ad routers, and records each URL's start, finish or failure in adExtras for DirectAd hosts;
 * onStop reports that map. A shared handler hides the progress bar through a 500 ms debounce and
 * blocks network loads after two minutes in the background unless onResume cancels it first.
 */
package com.ss.android.application.app.browser;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.bytewebview.d.ByteWebViewFactory;
import com.bytedance.framwork.core.monitor.CoreLogger;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment;
import com.bytedance.i18n.business.largeimage.service.LargeImageService;
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.sdk.bridge.js.JsBridgeRegistrar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ss.android.application.WebSiteHelper;
import com.ss.android.application.app.userguide.AppNetworkConfig;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.AppDebugHelper;
import com.ss.android.application.app.event.AppEvents;
import com.ss.android.application.app.mainpage.MainPageHost;
import com.ss.android.application.app.schema.AdsAppBaseActivity;
import com.ss.android.application.app.schema.SchemaJsBridge;
import com.ss.android.application.article.ad.host.AdModelHost;
import com.ss.android.application.article.ad.model.ad.AdBase;
import com.ss.android.application.article.ad.model.ad.DirectAd;
import com.ss.android.application.article.ad.model.ad.LandingAd;
import com.ss.android.application.article.ad.router.AdUrlRouter;
import com.ss.android.application.article.buzzad.AdServiceAccessorsKt;
import com.ss.android.application.article.buzzad.BuzzAdServiceProvider;
import com.ss.android.application.article.detail.ArticleDetailStatusView;
import com.ss.android.application.article.detail.DetailStatusView;
import com.ss.android.application.article.detail.SourceParamProvider;
import com.ss.android.application.article.largeimage.LargeImageHost;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.BuzzPlaybackHost;
import com.ss.android.buzz.BuzzSharedPrefModel;
import com.ss.android.detailaction.DetailActionContext;
import com.ss.android.detailaction.DetailActionParam;
import com.ss.android.framework.handler.MessageHandler;
import com.ss.android.framework.hybird.BaseWebChromeClient;
import com.ss.android.framework.hybird.HybridContext;
import com.ss.android.framework.hybird.JsBridge;
import com.ss.android.framework.hybird.SSWebView;
import com.ss.android.framework.hybird.UrlHandler;
import com.ss.android.framework.hybird.WebViewCallback;
import com.ss.android.framework.hybird.WebViewLifecycle;
import com.ss.android.framework.hybird.WebViewSetup;
import com.ss.android.framework.hybird.block.NetworkBlockWhitelist;
import com.ss.android.framework.page.AbsFragment;
import com.ss.android.framework.setting.SettingManager;
import com.ss.android.framework.statistic.StatisticReporter;
import com.ss.android.framework.statistic.event.EventParamsBuilder;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.base.FullscreenVideoFrame;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.utils.StatusBarUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.app.AppUrlUtils;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;
import com.ss.android.utils.webview.WebViewHelper;
import com.ss.android.utils.webview.WebViewSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment that loads one URL into an SSWebView and serves as the large-image and playback host
 * for its activity.
 */
public class BrowserFragment extends AbsFragment implements LargeImageHost, BuzzPlaybackHost, MessageHandler.MessageListener {


    /**
     * Set only when bundle_hide_top_shadow is true and the web view already has a parent; while it
     * is null the buttons stay unwired and the scroll animation must not run.
     */
    private View transparentTitleBar;
    private SSImageView backButton;
    private SSImageView moreButton;
    SSTextView titleView;
    private View titleBarShadow;
    private BrowserActivity browserActivity;
    /**
     * Read from bundle_hide_top_shadow in initBrowserViews; it gates both the overlay title bar
     * and the scroll-driven colour and title animations.
     */
    boolean hideTopShadow;
    private ViewStub webViewStub;

    /**
     * Returns the schema handler, which stays null until onActivityCreated creates it.
     */
    @Override
    public HybridContext getHybridContext() {
        return getSchemaHandler();
    }

    /**
     * The flag is stored even before the view exists, so onCreateView applies it later;
     * updateProgress and hideLoadingProgress also consult it.
     */
    public void setProgressVisible(boolean progressVisible) {
        this.progressVisible = progressVisible;
        if (progressBar != null) {
            progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        }
    }


    public class BrowserWebViewClient extends CommonWebViewClient {

        /**
         * Gets one entry holding url and time for each non-empty request URL; within this class it
         * is only ever appended to.
         */
        private JsonArray requestRecords = new JsonArray();

        public BrowserWebViewClient(Activity activity, List<? extends WebViewCallback> bridges) {
            super(activity, bridges);
        }

        /**
         * Only records the request; the response always comes from the superclass, so recording
         * never changes what the page loads.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                try {
                    JsonObject record = new JsonObject();
                    record.addProperty("url", url);
                    record.addProperty("time", System.currentTimeMillis());
                    requestRecords.add(record);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (Logger.isDebug()) {
                if (!AppUrlUtils.isHttpUrl(url)) {
                    Logger.debug("BrowserFragment", "onLoadResource " + url);
                }
            }
        }

        /**
         * Returning true means the app handled the URL and the web view does not load it. For
         * http(s), a Play host opens the store, then apk links are tried. For other schemes, an
         * empty or about scheme loads in place, then the helo handler, the schema handler and
         * appCore.interceptUrl are tried in order, then an ads app launch, then AdUrlRouter. If
         * none succeeds, the method returns false.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (Logger.isDebug()) {
                Logger.debug("BrowserFragment", "shouldOverrideUrlLoading " + url);
            }
            // Registers the URL with an empty value so every navigation appears in adExtras;
            // onPageFinished or onReceivedError later overwrite the value with finish or fail.
            BrowserFragment.this.putAdExtraKey(url);
            // http(s) links: Play Store pages or apk downloads
            if (AppUrlUtils.isHttpUrl(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    // The lowercased host must start with play.google.com. A parse failure is only
                    // logged, and the apk check still runs.
                    if (uri.getHost() != null && uri.getHost().toLowerCase().startsWith("play.google.com")) {
                        return ServiceLocator.findService(AdUrlRouter.class)
                                .openPlayStore(getHostActivity(), url);
                    }
                } catch (Exception e) {
                    StatisticReporter.logException(e);
                }
                // For non-ad hosts or non-apk links this is false, so the web view loads the http
                // page itself.
                return tryOpenApk(url);
            }
            try {
                Uri uri = Uri.parse(url);
                // A URL without a scheme makes getScheme() return null, so this call throws and
                // the outer catch returns false, leaving the load to the web view.
                String scheme = uri.getScheme().toLowerCase();
                if (TextUtils.isEmpty(scheme)) {
                    return false;
                } else if ("about".equals(scheme)) {
                    return false;
                } else {
                    // The helo handler is consulted only in article-browser mode and before
                    // schemaHandler, so it takes a URI either could handle; its exceptions are
                    // logged and the chain continues.
                    if (UrlGlobals.isArticleBrowser && heloSchemaHandler != null) {
                        try {
                            if (heloSchemaHandler.handleUri(uri)) {
                                return true;
                            }
                        } catch (Exception e) {
                            Logger.warn("BrowserFragment", "HeloAndroidObj handleUri exception: " + e);
                        }
                    }
                    if (schemaHandler != null) {
                        try {
                            if (schemaHandler.handleUri(uri)) {
                                return true;
                            }
                        } catch (Exception e) {
                            Logger.warn("BrowserFragment", "TTAndroidObj handleUri exception: " + e);
                        }
                    }
                    if (appCore.interceptUrl(url)) {
                        return true;
                    }
                    // Both local schemes are rewritten by convertSchemaUrl before any launch
                    // attempt, so the launchers only see the converted form.
                    if ("sslocal".equals(scheme) || "localsdk".equals(scheme)) {
                        url = AdsAppBaseActivity.convertSchemaUrl(url);
                    }
                    // Stays false when both launch attempts fail or throw, which hands the URL
                    // back to the web view.
                    boolean isOk = false;
                    try {
                        isOk = AdsAppBaseActivity.startAdsApp(getHostActivity(), url);
                        if (!isOk) {
                            isOk = ServiceLocator.findService(AdUrlRouter.class)
                                    .openUrl(getHostActivity(), url);
                        }
                        if (isOk) {
                            // The redirect is reported only after a successful launch.
                            notifyAdRedirect();
                        }
                    } catch (Exception e) {
                        Logger.warn("TAG", "action view " + url + " exception: " + e);
                    }
                    return isOk;
                }
            } catch (Exception ex) {
                Logger.warn("TAG", "view url " + url + " exception: " + ex);
                return false;
            }
        }

        /**
         * Reports the redirect for the host activity's ad model; it does nothing when the host is
         * not an AdModelHost or has no model.
         */
        private void notifyAdRedirect() {
            Activity activity = getHostActivity();
            if (activity instanceof AdModelHost) {
                AdBase model = ((AdModelHost) activity).getAdModel();
                if (model != null) {
                    ServiceLocator.findService(TopBuzzService.class).reportRedirect(model, true);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (currentUrl != null && failingUrl != null
                    && failingUrl.startsWith("file:/") && currentUrl.startsWith("http")) {
                StatisticReporter.logError(new RuntimeException("exception gecko resources for" + failingUrl));
                loadPageInWebView(currentUrl, webView, referer, true, overrideAcceptLanguage, false);
                return;
            }

            // Marks the URL as fail for DirectAd hosts and restarts the timer, so the progress bar
            // hides 500 ms later.
            BrowserFragment.this.putAdExtra(failingUrl, "fail");
            restartProgressTimer();
            onLoadErrorHook();
            reportAdPageError(failingUrl);

            // Replaces the broken page with a blank one behind the error layout; the retry
            // callback later reloads currentUrl.
            if (webView != null) {
                webView.loadUrl("about:blank");
            }
            // errorLayout and statusView come from onCreateView, so this path assumes the view has
            // been created.
            errorLayout.setVisibility(View.VISIBLE);
            statusView.showError();

            // 广告落地页加载失败，需要上报
            AdServiceAccessorsKt.getAdTrackerService().onLandingPageFail(getAdModel(), true, failingUrl, errorCode, description);
        }

        /**
         * Runs after the superclass. It updates adExtras and the back state, fires the
         * landing-page callbacks, calls the subclass hook, reports the URL, and may clear history
         * and report the ad open.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BrowserFragment.this.putAdExtra(url, "finish");
            BrowserFragment.this.pageFinished = true;
            if (getHostActivity() instanceof BackStateListener) {
                ((BackStateListener) getHostActivity()).onCanGoBackChanged(view.canGoBack());
            }
            // Excludes the about:blank page loaded by the error path, and requires an ad key from
            // extra_ad_key, so landing-page success is not reported for error pages or non-ad
            // loads.
            if (!url.equals("about:blank") && !TextUtils.isEmpty(adKey)) {
                BuzzAdServiceProvider.instance.getAdModelStore().onLandingPageFinished(view, BrowserFragment.this.getContext());

                if (BrowserFragment.this.getAdModel() instanceof LandingAd) {
                    AdServiceAccessorsKt.getAdTrackerService().onDetailShowSuccess(BrowserFragment.this.getAdModel(), false, BrowserFragment.this.url);
                }
            }
            onPageFinishedHook();
            reportAdPageUrl(url);

            // When the page that finished is currentUrl itself, history is cleared on the next
            // loop pass, so earlier entries such as an error-time blank page cannot be reached
            // with back.
            if (url.equals(currentUrl)) {
                postClearHistory(0);
            }
            // adReported limits the open event to once per fragment, even when several pages
            // finish.
            if (!adReported && getAdModel() instanceof LandingAd) {
                reportAdOpen();
                adReported = true;
            }
        }

        /**
         * Resets pageFinished so callers can tell a load is in flight, and registers the URL in
         * adExtras as onPageFinished does.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            BrowserFragment.this.putAdExtraKey(url);
            BrowserFragment.this.pageFinished = false;
            if (Logger.isDebug()) {
                Logger.verbose("BrowserFragment", "onPageStarted " + url);
            }
            JsBridge.JsBridgeMetrics.onPageStarted(view);
        }
    }

    class BrowserChromeClient extends BaseWebChromeClient {

        BrowserChromeClient() {
            super(BrowserFragment.this);
        }

        /**
         * updateProgress cancels any pending hide while the bar is shown. At 100 the hide is
         * rescheduled, so the bar disappears only if no further update arrives within 500 ms.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            updateProgress(newProgress);
            onWebViewEvent(newProgress, view.getUrl());
            if (newProgress >= 100) {
                restartProgressTimer();
            }
            JsBridge.JsBridgeMetrics.onProgressChanged(view, newProgress);
        }

        /**
         * When the page closes its window, the host activity is finished unless it is a
         * MainPageHost, where the fragment is embedded rather than standalone.
         */
        @Override
        public void onCloseWindow(WebView window) {
            if (!(getActivity() instanceof MainPageHost)) {
                getActivity().finish();
            }
            super.onCloseWindow(window);
        }

        /**
         * A 1x1 RGB_565 bitmap stands in for the default poster, so nothing visible is drawn
         * before a video plays.
         */
        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
        }

        /**
         * The title is applied only when bundle_user_webview_title enabled showWebTitle and the
         * title is non-empty. The overlay title is updated only when the transparent bar exists.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Activity activity = getActivity();
            if (showWebTitle && getActivity() != null && !StringUtils.isEmpty(title)) {
                if (activity instanceof BrowserActivity) {
                    ((BrowserActivity) activity).setTitle(title);
                    if (hideTopShadow && titleView != null) {
                        titleView.setText(title);
                    }
                }
                // This subclass switch copies the title regardless of host type, which requires
                // titleView to be non-null.
                if (shouldUseAdTitle()) {
                    activity.setTitle(title);
                    titleView.setText(title);
                }
            }
        }

        /**
         * Does nothing when appCore disables custom views. A second request while one view is
         * shown is dismissed at once through its callback, so only one full-screen view exists at
         * a time.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (!customViewEnabled) {
                return;
            }
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }

            if (getActivity() != null && getActivity() instanceof BrowserActivity) {
                ((BrowserActivity) getActivity()).hideTopShadow();
            }

            customViewCallback = callback;

            customViewContainer.addView(view);
            customView = view;
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.requestFocus();
        }

        /**
         * If no view is shown, it only drops the stored callback. Otherwise it restores the
         * shadow, detaches the view and notifies the page that full-screen ended.
         */
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                customViewCallback = null;
                return;
            }

            if (getActivity() != null && getActivity() instanceof BrowserActivity) {
                ((BrowserActivity) getActivity()).showTopShadow();
            }

            if (customViewContainer != null) {
                customViewContainer.setVisibility(View.GONE);
                customViewContainer.removeView(customView);
            }

            customView = null;
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            if (Logger.isDebug()) {
                Logger.debug("BrowserFragment", message + " -- line " + lineNumber);
            }
        }

        /**
         * Returning true tells the WebView the callback will be answered. The answer arrives in
         * onActivityResult through handleFileChooserResult.
         */
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            BrowserFragment.this.filePathCallback = filePathCallback;
            BrowserFragment.this.openFileChooser();
            return true;
        }
    }

    /**
     * Implemented by host activities that want the result of canGoBack() after each finished page.
     */
    public interface BackStateListener {
        void onCanGoBackChanged(boolean canGoBack);
    }


    public SSImageView customImageView;
    public RelativeLayout progressParent;
    public ProgressBar progressBar;
    /**
     * Created in onActivityCreated and calls hideLoadingProgress; restartProgressTimer does
     * nothing before it exists.
     */
    private Runnable timeoutRunnable;
    /**
     * A MessageHandler that forwards to handleMessage; it carries both the progress timeout and
     * the delayed network-block message 10011.
     */
    private Handler handler;
    /**
     * HTML5全屏播放
     */
    View customView;
    /**
     * Its listener calls hideCustomView, so dismissing the frame runs the same path as the page
     * ending full-screen.
     */
    FullscreenVideoFrame customViewContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    Context context;
    /**
     * Set in onActivityCreated; shouldOverrideUrlLoading uses it for interceptUrl, so navigations
     * before that point would meet null.
     */
    AppCore appCore;
    // 处理schema
    SchemaJsBridge schemaHandler;
    public SchemaJsBridge getSchemaHandler() {
        return schemaHandler;
    }
    /**
     * Never assigned within this class. While it is null, shouldOverrideUrlLoading and the
     * lifecycle forwarding skip it.
     */
    public SchemaJsBridge heloSchemaHandler;

    ValueCallback<Uri[]> filePathCallback;
    private boolean progressVisible = true;
    boolean showWebTitle = false;
    /**
     * Read from the override_accrpt_language argument and passed to every load started from this
     * fragment's own URL.
     */
    boolean overrideAcceptLanguage = false;
    private boolean needCommonParams = false;
    /**
     * Only the first load goes through WebSiteHelper.resolveUrl; later loads use their URL
     * unchanged.
     */
    private boolean firstLoad = true;
    /**
     * Set true by updateProgress and false by hideLoadingProgress; release() uses it to choose
     * between stopping and reloading.
     */
    public boolean loading = false;
    boolean customViewEnabled = true;
    /**
     * Enables the font and day-mode fragment appended to the URL and the custom background in
     * updateBackground.
     */
    private boolean allowsCustomFragment = false;
    public SSWebView webView;
    /**
     * The decorated URL actually loaded. It is used for retry, error recovery,
     * visibility-triggered loads and the network-block whitelist check.
     */
    protected String currentUrl;
    private boolean enableAppCache = false;
    private View shadowTop;

    ArticleDetailStatusView statusView;
    LinearLayout errorLayout;

    // Closes a shown large image or navigates back in the web view; true if handled.
    @Override
    public boolean isPaused() {
        try {
            if (ServiceLocator.getService(LargeImageService.class).handleBackPressed(getFragmentManager())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Guards reportAdOpen so the open event is sent only once.
     */
    boolean adReported = false;
    public boolean visibleToUser = false;
    /**
     * The raw bundle_url before decoration; onPageFinished passes it to onDetailShowSuccess.
     */
    public String url = "";
    /**
     * From extra_ad_key; an empty key disables the landing-page callbacks in onPageFinished.
     */
    String adKey = "";
    public boolean pageFinished = false;
    /**
     * The last state animated to. Comparing it with the new state by XOR means animations run only
     * on a change.
     */
    private boolean transparentTitleShown = false;

    private SSWebView.ScrollListener scrollChangeListener = (scrollX, scrollY, dx, dy, isAutoScroll) -> onWebViewScroll(scrollX, scrollY, dx, dy, isAutoScroll);

    /**
     * Example: scrolling from 600 to 700 while the title is hidden makes shouldShow true against
     * false, so both animations run; a further scroll to 800 changes nothing. The background
     * animation is limited to API 21 and later, because it sets the window status-bar colour.
     */
    private void onWebViewScroll(int scrollX, int scrollY, int dx, int dy, int isAutoScroll) {
        // The title bar turns opaque once the page is scrolled 640px or more
        boolean shouldShow = Math.abs(scrollY) >= 640.0F;
        if (browserActivity != null && hideTopShadow && !isHidden() && (shouldShow ^ transparentTitleShown)) {
            transparentTitleShown = shouldShow;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animateTitleBar(shouldShow);
            }
            animateTitleText(shouldShow);
        }
    }

    /**
     * Builds the views only; settings, clients and loading happen in onActivityCreated, which
     * relies on webView, statusView, errorLayout and shadowTop being set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle icicle) {
        View root = inflater.inflate(getLayoutId(), container, false);
        progressBar = root.findViewById(R.id.ss_htmlprogessbar);
        customImageView = root.findViewById(R.id.custom_img_view);
        progressParent = root.findViewById(R.id.custom_progress_parent);

        progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);

        // nested_scroll keeps the stub's own layout and selects the nested-scroll factory name;
        // without it, the stub uses only_webview.
        boolean enableScrollListener = false;
        if (getArguments() != null) {
            enableScrollListener = getArguments().getBoolean("nested_scroll", false);
        }

        webViewStub = root.findViewById(R.id.vs_webview);

        if (!enableScrollListener) {
            webViewStub.setLayoutResource(R.layout.only_webview);
        }

        // 初始埋点Helper
        new com.ss.android.framework.hybird.JsBridge(
                UrlGlobals.isArticleBrowser ? "article" : getActivity().getClass().getSimpleName(),
                UrlGlobals.isArticleBrowser ? null : "browser",
                UrlGlobals.bridgeMonitorConfig,
                (event, code, params, custom) -> {
                    // Forwards bridge monitor events to CoreLogger, unboxing the code; the
                    // callback has no result to return.
                    CoreLogger.monitorEvent(event, code.intValue(), params, custom);
                    return null;
                }
        ).init(getReportChannel());

        // The factory web view is used only if replaceStubWithWebView accepts it; on null, the
        // inflate below supplies a standard SSWebView.
        if (AppCore.getInstance().byteWebViewEnabled || AppDebugHelper.isByteWebViewEnabled()) {
            WebView actualWebView = ByteWebViewFactory.getInstance().createWebView(getContext(), enableScrollListener ? "ByteWebView_NestedScrollWebView" : "ByteWebView_SSWebView");
            webView = replaceStubWithWebView(webViewStub, actualWebView, R.id.vs_webview_content);
        }

        if (webView == null) {
            webView = (SSWebView) webViewStub.inflate();
        }
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Pins text zoom at 100 percent, so page text size does not follow the default zoom.
        webView.getSettings().setTextZoom(100);

        if (UrlGlobals.webViewDebugEnabled) {
            WebViewSettings.setDebugEnabled(true);
        }

        // Must run after webView is assigned, because it attaches the overlay bar to the web
        // view's parent and sets the scroll listener.
        initBrowserViews();

        customViewContainer = root.findViewById(R.id.customview_layout);
        customViewContainer.setListener(() -> hideCustomView());

        statusView = root.findViewById(R.id.error_view);
        errorLayout = root.findViewById(R.id.error_layout);

        // Looked up here so onActivityCreated can toggle it from bundle_hide_top_shadow.
        shadowTop = root.findViewById(R.id.browser_shadow_top);

        return root;
    }

    /**
     * Goes through the chrome client so the shadow restore and page callback happen exactly as
     * when the page exits full-screen.
     */
    private void hideCustomView() {
        // 隐藏自定义View，仅供内部调用
        if (chromeClient != null) {
            chromeClient.onHideCustomView();
        }
    }

    /**
     * The overlay buttons are wired only when both the transparent bar and a BrowserActivity host
     * exist. Back uses the activity's click listener, and more opens a menu with the activity's
     * item listener.
     */
    private void initBrowserViews() {
        if (getActivity() instanceof BrowserActivity) {
            browserActivity = (BrowserActivity) getActivity();
        }
        if (getArguments() != null) {
            hideTopShadow = getArguments().getBoolean("bundle_hide_top_shadow", false);
        }

        if (hideTopShadow) {
            addTransparentTitleBar(webView);
        }
        webView.setOnScrollChangeListener(scrollChangeListener);

        if (transparentTitleBar != null && browserActivity != null) {
            backButton = (SSImageView) transparentTitleBar.findViewById(R.id.back);
            moreButton = (SSImageView) transparentTitleBar.findViewById(R.id.top_more_title);
            titleView = (SSTextView) transparentTitleBar.findViewById(R.id.title);
            // The title starts from bundle_title and stays GONE until the scroll threshold fades
            // it in.
            titleView.setText(getArguments().getString("bundle_title", ""));
            titleView.setVisibility(View.GONE);

            backButton.setOnClickListener(browserActivity.clickListener);

            moreButton.setOnClickListener(v -> showMoreMenu(v));
        }
    }

    /**
     * Anchored to moreButton. Any failure building or showing the menu is reported rather than
     * thrown to the click handler.
     */
    private void showMoreMenu(View view) {
        try {
            PopupMenu popupMenu = new PopupMenu(context, moreButton);
            popupMenu.inflate(R.menu.browser_more);

            popupMenu.setOnMenuItemClickListener(browserActivity.menuItemListener);
            popupMenu.show();
        } catch (Throwable error) {
            ErrorReporter.report(error);
        }

    }

    /**
     * Does nothing without a parent or context. The bar is appended as the parent's last child
     * with a top margin equal to the status-bar height; for example, a 24 px status bar places it
     * 24 px down.
     */
    private void addTransparentTitleBar(SSWebView ssWebView) {
        ViewGroup parent = (ViewGroup) ssWebView.getParent();
        if (parent == null || getContext() == null) {
            return;
        }

        View titleBar = LayoutInflater.from(getContext()).inflate(
                R.layout.browser_transparent_title_bar, null, false);
        if (titleBar != null) {
            transparentTitleBar = titleBar.findViewById(R.id.browser_transparent_title_bar);
            titleBarShadow = titleBar.findViewById(R.id.transparent_title_bar_shadow);

            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            titleBar.setLayoutParams(layoutParams);

            titleBarShadow.setVisibility(View.GONE);
            transparentTitleBar.setVisibility(View.VISIBLE);
            transparentTitleBar.setBackgroundColor(Color.TRANSPARENT);

            parent.addView(titleBar);
        }
    }

    /**
     * Two 200 ms ArgbEvaluator animators move together. When showing, the background goes from
     * transparent to white and the icons from colorWhiteAlpha30 to black; when hiding, both run in
     * reverse. The shadow switches at once without animation.
     */
    private void animateTitleBar(boolean shouldShow) {
        int colorTransparent = getResources().getColor(R.color.transparent);
        int colorWhite = getResources().getColor(R.color.white);
        int colorWhiteAlpha30 = getResources().getColor(R.color.white);
        int colorBlack = getResources().getColor(R.color.black);


        ValueAnimator backgroundAnimator;
        ValueAnimator iconColorAnimator;
        if (shouldShow) {
            backgroundAnimator = ValueAnimator.ofObject(
                    new ArgbEvaluator(), colorTransparent, colorWhite);
            iconColorAnimator = ValueAnimator.ofObject(
                    new ArgbEvaluator(), colorWhiteAlpha30, colorBlack);
        } else {
            backgroundAnimator = ValueAnimator.ofObject(
                    new ArgbEvaluator(), colorWhite, colorTransparent);
            iconColorAnimator = ValueAnimator.ofObject(
                    new ArgbEvaluator(), colorBlack, colorWhiteAlpha30);
        }
        backgroundAnimator.setDuration(200);
        iconColorAnimator.setDuration(200);
        backgroundAnimator.addUpdateListener(animator -> updateStatusBarColor(animator));
        backgroundAnimator.start();

        iconColorAnimator.addUpdateListener(animator -> updateIconColor(animator));
        iconColorAnimator.start();

        titleBarShadow.setVisibility(shouldShow ? View.VISIBLE : View.GONE);

    }

    /**
     * Applies the same animated colour to the status bar and the bar background, so they stay
     * matched at every frame.
     */
    private void updateStatusBarColor(ValueAnimator animation) {
        browserActivity.getWindow().setStatusBarColor((Integer) animation.getAnimatedValue());
        transparentTitleBar.setBackgroundColor((Integer) animation.getAnimatedValue());
    }

    /**
     * Tints both overlay icons with the animated colour.
     */
    private void updateIconColor(ValueAnimator animation) {
        backButton.setColorFilter((Integer) animation.getAnimatedValue());
        moreButton.setColorFilter((Integer) animation.getAnimatedValue());
    }


    /**
     * Visibility changes immediately while the 150 ms fade plays on the view.
     */
    private void animateTitleText(boolean shouldShow) {
        if (shouldShow) {
            AlphaAnimation aa = new AlphaAnimation(0, 1);//透明度，从0到1
            aa.setDuration(150); //设置时间
            aa.setFillAfter(true); //时间到了后，保持动画结束的效果，否则会回到动画开始的情况
            titleView.startAnimation(aa);
            titleView.setVisibility(View.VISIBLE);
        } else {
            AlphaAnimation aa = new AlphaAnimation(1, 0); //设置透明度从1到0
            aa.setDuration(150);
            aa.setFillAfter(true);
            titleView.startAnimation(aa);
            titleView.setVisibility(View.GONE);
        }

    }

    /**
     * Empty hook called from hideLoadingProgress each time loading is considered finished.
     */
    protected void onLoadingFinished() {

    }

    /**
     * Subclasses return true to copy page titles onto the activity and titleView in
     * onReceivedTitle.
     */
    protected boolean shouldUseAdTitle() {
        return false;
    }

    /**
     * The order matters. The handler and timeout come first because the clients use them. Then
     * arguments are read, settings applied, the schema handler created, the clients attached, the
     * cache mode chosen and the URL decorated, and the page loads only if visible.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        handler = new MessageHandler(this);
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                hideLoadingProgress();
            }
        };
        context = getActivity();

        appCore = AppCore.getInstance();
        customViewEnabled = appCore.isCustomViewEnabled();

        boolean hwAccel = false;
        Bundle arguemnts = getArguments();
        String stringUrl = "";
        allowsCustomFragment = false;
        if (arguemnts != null) {
            hwAccel = arguemnts.getBoolean("bundle_no_hw_acceleration", false);
            enableAppCache = arguemnts.getBoolean("bundle_enable_app_cache", false);
            stringUrl = arguemnts.getString("bundle_url");
            // A missing bundle_url becomes the empty string, so url and currentUrl are never null
            // from this path.
            if (null == stringUrl) {
                stringUrl = "";
            }
            url = stringUrl;
            UrlHandler urlHandler = ServiceLocator.findService(UrlHandler.class);
            if (urlHandler != null) {
                urlHandler.onUrlOpened(url);
            }
            // These hooks run after url is set but before referer and the remaining flags are
            // read, so subclasses see url only.
            onInitArguments();
            onInitData();
            referer = arguemnts.getString("referer");
            showWebTitle = arguemnts.getBoolean("bundle_user_webview_title", false);
            allowsCustomFragment = arguemnts.getBoolean("allows_custom_fragment", false);
            overrideAcceptLanguage = arguemnts.getBoolean("override_accrpt_language");
            needCommonParams = arguemnts.getBoolean("need_common_params");
            adKey = arguemnts.getString("extra_ad_key", "");

            boolean hideTop = arguemnts.getBoolean("bundle_hide_top_shadow", false);
            if (hideTop) {
                ViewUtils.setVisibility(shadowTop, View.GONE);
            } else {
                ViewUtils.setVisibility(shadowTop, View.VISIBLE);
            }
        }

        // Hardware acceleration is disabled when either the argument or appCore asks for it; the
        // builder receives the negation.
        if (!hwAccel) {
            hwAccel = appCore.isHwAccelerationDisabled();
        }
        WebViewSetup.with(getActivity()).enableHardwareAcceleration((!hwAccel)).apply(webView);
        appCore.applyWebViewSettings(webView);

        // Created only if not already set, so a handler from an earlier call is kept and rebinding
        // is skipped.
        if (schemaHandler == null) {
            schemaHandler = (SchemaJsBridge) appCore.createSchemaHandler(context, webView, createStatisticParams());
            schemaHandler.bindEventParamHelper(eventParamHelper);

        }
        // In article mode the helo handler is listed before schemaHandler, matching the order in
        // shouldOverrideUrlLoading.
        List<WebViewCallback> templist = new ArrayList<>();
        if (UrlGlobals.isArticleBrowser) {
            templist.add(heloSchemaHandler);
        }
        templist.add(schemaHandler);

        // The web view and the registrar each receive their own BrowserWebViewClient built from
        // the same bridge list, so each keeps its own requestRecords. Registration is tied to this
        // fragment's lifecycle.
        webView.setWebViewClient(new BrowserWebViewClient(getActivity(), templist));
        JsBridgeRegistrar.INSTANCE.register(webView,
                new BrowserWebViewClient(getActivity(), templist),
                getLifecycle());

        chromeClient = new BrowserChromeClient();

        webView.setWebChromeClient(chromeClient);


        boolean loadNoCache = false;
        if (arguemnts != null) {
            loadNoCache = arguemnts.getBoolean("bundle_load_no_cache", false);
        }
        // bundle_load_no_cache takes precedence. Otherwise bundle_enable_app_cache selects
        // LOAD_CACHE_ELSE_NETWORK, and the default is LOAD_DEFAULT.
        if (loadNoCache) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setCacheMode(enableAppCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
        }
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            webView.setNestedScrollingEnabled(true);
        }

        statusView.setStatusViewCallback(statusViewCallback);
        String realUrl = stringUrl;
        // Common parameters are added only when shouldAddCommonParams is true.
        // allowsCustomFragment alone leaves the URL unwrapped but still appends the fragment
        // below.
        if (allowsCustomFragment || needCommonParams) {
            realUrl = wrapUrlForNetwork(stringUrl);
            if (allowsCustomFragment) {
                int sizeSettings = appCore.getFontSize();
                // 大小字体
                String sizeStyle = "m";
                // Font size 1 gives s, 2 gives l, 3 gives xl, and anything else gives m.
                switch (sizeSettings) {
                    case 1:
                        sizeStyle = "s";
                        break;
                    case 2:
                        sizeStyle = "l";
                        break;
                    case 3:
                        sizeStyle = "xl";
                        break;
                    default:
                        sizeStyle = "m";
                        break;
                }

                SettingManager.getInstance();

                // Day mode is always sent as 1.
                int isDayMode = 1;
                StringBuilder sb = new StringBuilder(realUrl);
                if (realUrl != null && realUrl.indexOf("#") > 0) {
                    sb.append("&");
                } else {
                    sb.append("#");
                }
                realUrl = sb.append("tt_font=").append(sizeStyle)
                        .append("&tt_daymode=").append(isDayMode)
                        .append("&device_plaform=android").toString();

            }
        }

        currentUrl = realUrl;
        // When offline, the error layout is shown, but the load below is still attempted.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            errorLayout.setVisibility(View.VISIBLE);
            statusView.showError();
        }
        // Invisible fragments defer loading to setUserVisibleHint.
        if (getUserVisibleHint()) {
            loadPageInWebView(currentUrl, webView, referer, true, overrideAcceptLanguage, false);
        }
    }

    /**
     * Loads only when the fragment becomes visible and is added. It skips the load if the web view
     * already has a URL, so repeated visibility changes do not reload.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded()) {
            if (webView != null && !TextUtils.isEmpty(webView.getUrl())) {
                return;
            }
            loadPageInWebView(currentUrl, webView, referer, true, overrideAcceptLanguage, false);
        }
    }

    /**
     * Reads the layout inflated in onCreateView, so it requires the view to exist.
     */
    public boolean isErrorViewShown() {
        return errorLayout.getVisibility() == View.VISIBLE;
    }

    private BrowserChromeClient chromeClient;

    public int getLayoutId() {
        return R.layout.browser_fragment;
    }

    protected void onInitData() {
    }

    protected void onInitArguments() {
    }

    /**
     * Hook deciding whether wrapUrlForNetwork adds common parameters; by default it follows
     * need_common_params.
     */
    protected boolean shouldAddCommonParams() {
        return needCommonParams;
    }

    private String wrapUrlForNetwork(final String originalUrl) {
        return shouldAddCommonParams() ? ServiceLocator.findService(NetworkEnvironment.class).addCommonParams(originalUrl) : originalUrl;
    }

    String referer = null;

    /**
     * Maps each navigated URL to an empty string, finish or fail. The latest value wins, and the
     * map is reported on every onStop without being cleared.
     */
    protected HashMap<String, String> adExtras = new HashMap<>();


    /**
     * Does nothing while offline. Otherwise it reloads currentUrl, clears history 500 ms later so
     * the error-time blank page drops out, and hides the error layout.
     */
    private DetailStatusView.StatusViewCallback statusViewCallback = new DetailStatusView.StatusViewCallback() {
        @Override
        public void onRetry() {
            if (webView == null || !NetworkUtils.isNetworkAvailable(context)) {
                return;
            }
            loadPage(currentUrl);
            postClearHistory(500);
            errorLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Picks the article or general webview monitor config by mode and passes its channel to the
     * bridge helper in onCreateView.
     */
    private String getReportChannel() {
        return (UrlGlobals.isArticleBrowser ?
                BuzzSharedPrefModel.INSTANCE.getArticleWebviewMonitorConfig()
                : AppNetworkConfig.INSTANCE.getWebviewMonitorConfig())
                .getMonitorChannel();
    }

    /**
     * Invalidates the web view and detaches the schema handler's event listener.
     */
    @Override
    public void stop() {
        if (webView != null) {
            webView.invalidate();
        }
        if (schemaHandler != null) {
            schemaHandler.setEventListener(null);
        }
    }

    /**
     * Loads without a referer and without the Accept-Language override, leaving history intact.
     */
    public void loadPage(String url) {
        loadPageWithFlag(url, false);
    }

    public void loadPageWithFlag(String url, boolean shouldPostClearHistory) {
        loadPageInWebView(url, webView, null, true, false, shouldPostClearHistory);
    }

    /**
     * Does nothing for a null web view, and firstLoad then stays set. Example: if resolveUrl maps
     * A to B on the first call, B is loaded; every later call loads its URL unchanged.
     */
    public void loadPageInWebView(String url, WebView webView, String referer, boolean useAd, boolean acceptLanguage, boolean shouldPostClearHistory) {
        if (webView != null) {
            WebSiteHelper webSiteHelper = ServiceLocator.findService(WebSiteHelper.class);
            String finalUrl = url;
            if (firstLoad && webSiteHelper != null) {
                finalUrl = webSiteHelper.resolveUrl(webView, url);
            }
            String urlToLoad = firstLoad ? finalUrl : url;
            JsBridge.JsBridgeMetrics.onLoadUrl(this.webView);
            AppDebugHelper.loadUrl(urlToLoad, webView, referer, useAd, acceptLanguage);
            if (shouldPostClearHistory) {
                postClearHistory(1000);
            }
            firstLoad = false;

        }
    }

    /**
     * Applies the custom background only when allowsCustomFragment is set; it runs on every
     * resume.
     */
    void updateBackground() {

        SettingManager.getInstance();

        if (!this.allowsCustomFragment) {
            return;
        }

        int resourceId = R.color.browser_fragment_bg;
        this.webView.setBackgroundColor(ContextCompat.getColor(this.context, resourceId));
    }

    /**
     * Before anything else, network loads are unblocked and any pending block message is
     * cancelled, so a return within two minutes never blocks.
     */
    @Override
    public void onResume() {
        if (webView != null) {
            webView.getSettings().setBlockNetworkLoads(false);
            if (handler != null) {
                handler.removeMessages(10011);
            }
        }
        super.onResume();
        WebViewHelper.onResume(webView);
        updateBackground();
        if (this.schemaHandler != null) {
            this.schemaHandler.onResume();
        }
        if (this.heloSchemaHandler != null) {
            this.heloSchemaHandler.onResume();
        }
    }

    /**
     * Schedules message 10011 after 120 seconds unless the activity is finishing or currentUrl is
     * whitelisted. handleMessage then blocks network loads.
     */
    @Override
    public void onPause() {
        super.onPause();
        Activity activity = getActivity();
        WebViewHelper.onPause(webView);
        WebViewLifecycle.onPause(getActivity(), webView);

        // Block network loads if the page stays in the background for two minutes
        if (handler != null && activity != null && !activity.isFinishing() && !NetworkBlockWhitelist.isWhitelisted(currentUrl)) {
            handler.sendEmptyMessageDelayed(10011, 120 * 1000);
        }
        if (this.schemaHandler != null) {
            this.schemaHandler.onPause();
        }
        if (this.heloSchemaHandler != null) {
            this.heloSchemaHandler.onPause();

        }
    }

    /**
     * Reports adExtras for DirectAd hosts each time the fragment stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        reportAdExtras();
    }

    /**
     * Destroys the schema handler and the web view; heloSchemaHandler is not destroyed here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.schemaHandler != null) {
            this.schemaHandler.onDestroy();
        }
        WebViewLifecycle.onDestroy(webView);
    }

    /**
     * The chrome client sees every result. Code 10000 is the one openFileChooser uses, and it is
     * answered only while a file callback is pending.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chromeClient != null) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 10000 && filePathCallback != null) {
            this.handleFileChooserResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks for an openable image through a chooser; the request code must match the check in
     * onActivityResult.
     */
    private void openFileChooser() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
    }

    /**
     * Inserts the view at the stub's index so it takes the stub's place in the layout, then gives
     * it the content id. It returns null when the view is not an SSWebView or the stub has no
     * ViewGroup parent.
     */
    private SSWebView replaceStubWithWebView(ViewStub stub, WebView view, int id) {
        if (view instanceof SSWebView && stub != null && stub.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) stub.getParent();
            parent.addView(view, parent.indexOfChild(stub));
            parent.removeView(stub);
            view.setId(id);
            return (SSWebView) view;
        }
        return null;
    }

    /**
     * A single data string wins over clip data. Example: no data string and three clip items gives
     * three URIs; cancel or no data gives null. The callback is cleared, so each request is
     * answered once.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10000 && filePathCallback != null) {
            Uri[] results;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                Uri[] clipUris;
                if (clipData != null) {
                    clipUris = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        clipUris[i] = clipData.getItemAt(i).getUri();
                    }
                } else {
                    clipUris = null;
                }
                results = dataString != null ? new Uri[]{Uri.parse(dataString)} : clipUris;
            } else {
                results = null;
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }

    /**
     * Only records visibility for the playback host; loading is not touched.
     */
    @Override
    public void setAutoPlay(boolean isVisibleToUser) {
        visibleToUser = isVisibleToUser;
    }

    /**
     * Stops a load in progress, or otherwise reloads the page.
     */
    @Override
    public void release() {
        if (webView != null) {
            if (loading) {
                webView.stopLoading();
            } else {
                webView.reload();
            }

        }
    }

    /**
     * Muting reloads and scrolls a NestedScrollView parent to the top; unmuting delegates to
     * release.
     */
    @Override
    public void setMuted(boolean mute) {
        if (webView != null) {
            if (mute) {
                webView.reload();
                scrollParentUp();
            } else {
                release();
            }
        }
    }

    private void scrollParentUp() {
        if (webView.getParent() instanceof NestedScrollView) {
            ((NestedScrollView) webView.getParent()).fullScroll(View.FOCUS_UP);
        }
    }

    /**
     * Blocks network loads only when isReady() is false; failures while changing the setting are
     * ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 10011) {
            if (!isReady() && webView != null) {
                try {
                    webView.getSettings().setBlockNetworkLoads(true);
                } catch (Exception e) {

                }
            }
        }
    }

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * The delay is in milliseconds. The task is posted to the web view, so it runs on its thread
     * after pending work; it does nothing without a web view.
     */
    void postClearHistory(int i) {
        if (webView == null) {
            return;
        }
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearWebHistory();
            }
        }, i);

    }

    private void clearWebHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }

    public void onWebViewEvent(int progress, String url) {

    }

    /**
     * Debounces the hide: each call cancels the pending hide and posts a new one 500 ms out.
     * Before onActivityCreated both the runnable and the handler are null, and the guard covers
     * both.
     */
    void restartProgressTimer() {
        if (timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, 500);
        }
    }

    /**
     * loading becomes true even when the bar is hidden or disabled; the pending hide is cancelled
     * only when the bar is in use.
     */
    void updateProgress(int newProgress) {
        loading = true;
        if (progressBar != null && progressVisible) {
            try {
                progressBar.setProgress(newProgress);
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.removeCallbacks(timeoutRunnable);
            if (progressBar.getVisibility() == View.VISIBLE) {
                return;
            } else {
                ViewUtils.setVisibility(progressBar, View.VISIBLE);
            }
        }
    }

    /**
     * Always runs the hook and clears loading, but hides the bar only when it is visible and
     * enabled.
     */
    public void hideLoadingProgress() {
        onLoadingFinished();
        loading = false;
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE && progressVisible) {
            ViewUtils.setVisibility(progressBar, View.GONE);
        }
    }

    /**
     * Returns null when the fragment is detached or the host is not an AdModelHost.
     */
    AdBase getAdModel() {
        if (getActivity() != null) {
            Activity activity = getActivity();
            if (activity instanceof AdModelHost) {
                return ((AdModelHost) activity).getAdModel();
            }
        }
        return null;
    }

    /**
     * Sends open_url_h5 only in article-browser mode with an ad model present.
     */
    void reportAdOpen() {
        if (getAdModel() != null && UrlGlobals.isArticleBrowser) {
            AdServiceAccessorsKt.getAdTrackerService().sendLabelEvent(getAdModel(), "open_url_h5");
        }
    }

    /**
     * Reports finished page URLs for DirectAd models only.
     */
    private void reportAdPageUrl(String url) {
        AdBase model = getAdModel();
        if (model instanceof DirectAd) {
            ServiceLocator.findService(TopBuzzService.class).reportPageFinished(model, url);
        }
    }

    /**
     * Reports failing URLs for DirectAd models only.
     */
    private void reportAdPageError(String url) {
        AdBase model = getAdModel();
        if (model instanceof DirectAd) {
            ServiceLocator.findService(TopBuzzService.class).reportPageError(model, url);
        }
    }

    private void reportAdExtras() {
        AdBase model = getAdModel();
        if (model instanceof DirectAd) {
            ServiceLocator.findService(TopBuzzService.class).reportUrlStates(model, adExtras);
        }
    }

    public void onPageFinishedHook() {

    }

    public void onLoadErrorHook() {

    }

    @Override
    public void onDetailAction(DetailActionContext detailContext, DetailActionParam actionType) {
    }

    /**
     * An empty value marks the URL as started but not yet finished or failed.
     */
    private void putAdExtraKey(String url) {
        putAdExtra(url, "");
    }

    /**
     * Stored only for DirectAd hosts, so other hosts leave adExtras empty.
     */
    private void putAdExtra(String url, String value) {
        if (getAdModel() instanceof DirectAd) {
            adExtras.put(url, value);
        }
    }

    boolean tryOpenApk(String url) {
        AdBase model = (getActivity() instanceof AdModelHost) ?
                ((AdModelHost) getActivity()).getAdModel() : null;
        if (model instanceof DirectAd) {
            if (AppUrlUtils.isHttpUrl(url)
                    && (url.endsWith(".apk") || url.contains(".apk?"))) {
                try {
                    Intent download = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(download);
                    return true;
                } catch (Exception e) {
                    StatisticReporter.logException(e);
                }
            }
        }

        return false;
    }


    /**
     * Null params become an empty JSONObject. The result is false when there is no handler or
     * sending throws.
     */
    boolean callSchemaHandler(String event, JSONObject params) {
        try {
            SchemaJsBridge handler = getSchemaHandler();
            if (handler != null) {
                handler.sendJsonEvent(event, params == null ? new JSONObject() : params);
                return true;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return false;
    }


    /**
     * Starts from empty page event params and merges the host's source and event params when the
     * host is a SourceParamProvider.
     */
    public StatisticParams createStatisticParams() {
        FragmentActivity f = getActivity();
        EventParamsBuilder params = new AppEvents.PageEventParams();
        if (f instanceof SourceParamProvider) {
            SourceParamProvider listener = (SourceParamProvider) f;
            params.combineEvent(listener.getSourceParam(), listener.getEventParams(true));
        }
        return params;
    }

    /**
     * Empty hook; no code in this class calls it.
     */
    protected void onUrlChanged(String url) {

    }

    @Override
    public void pausePlayback() {
    }
}
