/*
 * Shows a web page inside a browser fragment that is configured from the launch intent's extras.
 * initViews reads the extras, copies them into the fragment's arguments and commits the fragment.
 * Later actions reach the fragment only through a weak reference, so each of them checks for null
 * first: the more menu, back presses, refresh and page JS events. The ad model is loaded from the
 * intent during initViews and released in onDestroy. Finishing while this activity is the task
 * root starts the app's launch URL again.
 */
package com.ss.android.application.app.browser;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.topbuzzBase.service.TopBuzzService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.statistic.events.PageEnterEvent;
import com.ss.android.application.app.statistic.events.SourceParam;
import com.ss.android.application.article.ad.callback.AdBrowserCallback;
import com.ss.android.application.article.ad.model.ad.AdBase;
import com.ss.android.application.article.ad.model.ad.AdModel;
import com.ss.android.application.article.ad.model.ad.DirectAd;
import com.ss.android.application.article.buzzad.BuzzAdServiceProvider;
import com.ss.android.application.article.detail.AdBrowserHost;
import com.ss.android.application.article.share.core.ShareCallback;
import com.ss.android.application.article.share.core.ShareHelper;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.StatisticSourceHost;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.framework.statistic.params.EventParamUtils;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.utils.StatusBarUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.app.AppUrlUtils;
import com.ss.android.utils.clipboard.ClipboardUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BrowserActivity extends AbsSlideBackActivity implements BrowserFragment.BackStateListener, AdBrowserCallback, AdBrowserHost, StatisticSourceHost {
    /**
     * Weak reference to the fragment that initViews creates. It stays null if initViews returns
     * early on an invalid URL, and get() can also return null, so every reader checks both cases.
     */
    protected WeakReference<BrowserFragment> fragmentRef;
    private View closeAllButton;

    AppCore appCore;
    protected SSImageView moreButton;
    protected String pageTitle = "";
    protected String extJson;
    private SourceParam sourceParam;
    private PageEnterEvent pageViewParam;
    private AdModel adModel;
    private AdBase adItem;
    private boolean hideNavigationBar;
    /**
     * When true, back presses step through the WebView's history before closing the screen.
     * Passing the "prevent_back_event" extra as false lets back close the screen at once.
     */
    private boolean preventBackEvent = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so that the intent's portrait-only request is applied to the
        // created activity.
        applyOrientationExtra();
    }

    @Override
    public void setupSystemBars() {
        // hideNavigationBar can only be true on API 23 or later (see initViews), so the
        // transparent branch never runs on older devices.
        if (hideNavigationBar) {
            statusBarHelper.setEnabled(false);
            setFitsStatusBar(false);
            setTransparentStatusBar();
        } else {
            super.setupSystemBars();
            setStatusBarBgColor(getResources().getColor(R.color.white));
            StatusBarUtils.applyLightStatusBar(this);
        }
    }

    /**
     * Lays the content out under a fully transparent status bar and asks for dark status icons.
     * The API 23 check is needed because SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and setStatusBarColor
     * need newer platform levels.
     */
    private void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getWindow() != null) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.argb(0,0,0,0));
        }
    }

    private void applyOrientationExtra() {
        if (getIntent() != null &&
                getIntent().getBooleanExtra("bundle_only_portrait", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Subclass hook that initViews calls once; the default host uses a
     * SubscriptionBrowserFragment.
     */
    protected BrowserFragment createFragment() {
        return new SubscriptionBrowserFragment();
    }

    @Override
    protected void initViews() {
        moreButton = findViewById(R.id.top_more_title);
        View exitTransBtn = findViewById(R.id.back_transparent);
        exitTransBtn.setOnClickListener(clickListener);

        appCore = AppCore.getInstance();
        String url = null;
        String trackKey = null;
        String referer = null;
        boolean useTitle = false;
        boolean noHw = false;
        boolean allowsCustomFragment = false;
        boolean overrideAcceptLanguage = false;
        boolean needCommonParams = false;
        boolean hideMoreBtn = false;
        boolean withWeb = false;
        String pageName = null;
        String extraAdKey = "";
        String statusBarColor = null;

        // All extras are read, and the slide-back and status bar color settings are applied,
        // before super.initViews runs.
        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.getBooleanExtra("use_param", false)) {
                url = intent.getStringExtra("url");
            } else {
                url = intent.getDataString();
                if (url == null) {
                    url = intent.getStringExtra("url");
                }
            }
            if (intent.getBooleanExtra("BUNDLE_DISABLE_SLIDE_BACK", false)) {
                setSlideBackEnabled(false);
            }
            referer = intent.getStringExtra("referer");
            useTitle = intent.getBooleanExtra("bundle_user_webview_title", false);
            noHw = intent.getBooleanExtra("bundle_no_hw_acceleration", false);
            trackKey = intent.getStringExtra("webview_track_key");
            hideMoreBtn = intent.getBooleanExtra("hide_more_button", false);
            // Both conditions are needed: the extra must be true and the device must be on API 23
            // or later.
            hideNavigationBar = intent.getBooleanExtra("hide_navigation_bar", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            withWeb = intent.getBooleanExtra("show_white_back_btn", false);
            allowsCustomFragment = intent.getBooleanExtra("allows_custom_fragment", false);
            overrideAcceptLanguage = intent.getBooleanExtra("override_accrpt_language", false);
            needCommonParams = intent.getBooleanExtra("need_common_params", false);
            extJson = intent.getStringExtra("ext_json");
            statusBarColor = intent.getStringExtra("status_bar_color");
            pageName = intent.getStringExtra("page_name");
            preventBackEvent = intent.getBooleanExtra("prevent_back_event", true);
            if (!TextUtils.isEmpty(statusBarColor)) {
                statusBarHelper.setColor(statusBarColor);
            }
            extraAdKey = intent.getStringExtra("extra_ad_key");
            // Called for its side effect of caching adModel and adItem; the returned ad-key check
            // is ignored here.
            initAdModel();
        }

        super.initViews();

        final Intent innerIntent = getIntent();
        // A missing or empty "title" extra becomes "", so titleView and the fragment's
        // "bundle_title" never receive null.
        String pageTitle = innerIntent != null ? innerIntent.getStringExtra("title") : null;
        if (StringUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        this.pageTitle = pageTitle;
        titleView.setText(pageTitle);
        if (hideMoreBtn) {
            ViewUtils.setVisibility(moreButton, View.INVISIBLE);
        }
        if (hideNavigationBar) {
            hideTopShadow();
        }
        moreButton.setOnClickListener(clickListener);

        // An invalid URL closes the screen before any fragment exists. fragmentRef then stays
        // null, and finish may relaunch the app if this was the task root.
        if (!AppUrlUtils.isValidUrl(url)) {
            this.finish();
            return;
        }

        ViewUtils.setVisibility(exitTransBtn, withWeb ? View.VISIBLE : View.GONE);

        // Optional values are added only when they are non-empty or true, so the fragment can tell
        // an absent key from an empty value.
        Bundle buzzAdBundle = new Bundle();
        buzzAdBundle.putString("bundle_url", url);
        buzzAdBundle.putString("bundle_title", this.pageTitle);
        buzzAdBundle.putBoolean("bundle_user_webview_title", useTitle);
        buzzAdBundle.putBoolean("allows_custom_fragment", allowsCustomFragment);
        buzzAdBundle.putBoolean("override_accrpt_language", overrideAcceptLanguage);
        if (!StringUtils.isEmpty(trackKey)) {
            buzzAdBundle.putString("webview_track_key", trackKey);
        }
        if (!StringUtils.isEmpty(referer)) {
            buzzAdBundle.putString("referer", referer);
        }

        if (noHw) {
            buzzAdBundle.putBoolean("bundle_no_hw_acceleration", noHw);
        }

        // The cache flag is copied only when the caller set it, so both an explicit false and its
        // absence are preserved.
        if (intent != null && intent.hasExtra("bundle_load_no_cache")) {
            buzzAdBundle.putBoolean("bundle_load_no_cache", intent.getBooleanExtra("bundle_load_no_cache", false));
        }
        if (!StringUtils.isEmpty(pageName)) {
            buzzAdBundle.putString("page_name", pageName);
        }

        if (!StringUtils.isEmpty(extraAdKey)) {
            buzzAdBundle.putString("extra_ad_key", extraAdKey);
        }

        // A DirectAd is handed to the service together with the URL before the fragment starts
        // loading.
        if (adItem instanceof DirectAd) {
            ServiceLocator.getService(TopBuzzService.class).handleDirectAd(adItem, url);
        }

        buzzAdBundle.putBoolean("bundle_hide_top_shadow", hideNavigationBar);
        buzzAdBundle.putBoolean("need_common_params", needCommonParams);

        // The arguments are set before the fragment is added. The fragment is registered under tag
        // "brow_fr" inside the R.id.browser_fragment container.
        BrowserFragment fragment = createFragment();
        fragmentRef = new WeakReference<>(fragment);
        fragment.setArguments(buzzAdBundle);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.browser_fragment, fragment, "brow_fr");
        ft.commit();

        backView.setOnClickListener(clickListener);

        closeAllButton = findViewById(R.id.close_all_webpage);
        closeAllButton.setOnClickListener(clickListener);
    }

    /**
     * Loads the ad model from the launch intent and caches its ad item. Returns true only when the
     * model carries a non-empty ad key.
     */
    public boolean initAdModel() {
        adModel = BuzzAdServiceProvider.instance.getAdService().loadAdModel(this, getIntent());
        adItem = adModel.ad;
        return !TextUtils.isEmpty(adModel.adKey);
    }


    /**
     * Routes clicks by view id. Both back buttons go through onBackPressed, which may step back in
     * the WebView history. Close-all skips that history step.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.top_more_title) {
                PopupMenu popup = null;
                try {
                    // The popup is anchored to the more button, and menuItemListener handles its
                    // items.
                    popup = new PopupMenu(BrowserActivity.this, moreButton);
                    popup.inflate(R.menu.browser_more);
                    popup.setOnMenuItemClickListener(menuItemListener);
                    popup.show();
                } catch (Throwable t) {
                }
            } else if (id == R.id.back || id == R.id.back_transparent) {
                BrowserActivity.this.onBackPressed();
            } else if (id == R.id.close_all_webpage) {
                closeAllWebPages();
            }
        }
    };

    /**
     * Menu actions use the WebView's current URL, not the launch URL, so they follow any
     * navigation inside the page. The method always returns true, consuming the click even when no
     * WebView is available.
     */
    PopupMenu.OnMenuItemClickListener menuItemListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            WebView webView = getWebView();
            if (webView == null) {
                return true;
            }

            int id = item.getItemId();
            final String url = webView.getUrl();
            if (id == R.id.openwithbrowser) {
                openInBrowser(url);
            } else if (id == R.id.copylink) {
                shareLink(url);
            } else if (id == R.id.refresh) {
                refreshWebView();
            }
            return true;
        }
    };

    /**
     * Calls release on the fragment only while it is alive and its view is valid; otherwise the
     * refresh item does nothing.
     */
    private void refreshWebView() {
        BrowserFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        if (fragment != null && fragment.isViewValid()) {
            fragment.release();
        }
    }

    /**
     * Opens the URL in an external app through ACTION_VIEW. An empty URL is ignored, and a failure
     * to start the activity, such as no app handling the URI, is caught and printed.
     */
    void openInBrowser(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the share service for a shortened link. On success the short link is copied, and on
     * failure the original URL is copied instead.
     */
    void shareLink(final String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        try {
            ServiceLocator.loadService(ShareHelper.class).shortenUrl(this, url, new ShareCallback() {
                @Override
                public void onSuccess(String link) {
                    copyToClipboard(link);
                }

                @Override
                public void onFailure() {
                    copyToClipboard(url);
                }
            }, false);
        } catch (Exception e) {
        }
    }

    /**
     * The share callbacks may arrive off the main thread. Clipboard access and the toast always
     * run on the main looper, directly when already there and by posting otherwise.
     */
    void copyToClipboard(final String text) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            copyTextAndNotify(text);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    copyTextAndNotify(text);
                }
            });
        }
    }

    void copyTextAndNotify(String text) {
        ClipboardUtils.copy(this, "", text);
        showToastMessage(R.string.copied);
    }

    void showToastMessage(int toastResID) {
        ViewUtils.showToast(this, toastResID);
    }

    /**
     * Returns null while the fragment is gone or its view is not valid; every caller here treats
     * null as "do nothing".
     */
    protected WebView getWebView() {
        BrowserFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        if (fragment != null && fragment.isViewValid()) {
            return fragment.webView;
        } else {
            return null;
        }
    }

    /**
     * Calls the base onBackPressed directly, skipping this class's history step, so the screen
     * closes even when the page could still go back.
     */
    @Override
    protected void closeAllWebPages() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.browser_activity;
    }

    /**
     * The OK result is set before super.finish so the caller receives it. The launch intent is
     * built only when this activity is the task root, for example when it was opened alone from a
     * link. If buildIntent returns null, nothing is started.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent());
        super.finish();
        // When this page was the root of its task, start the app entry again
        Intent launchIntent = null;
        if (isTaskRoot()) {
            launchIntent = AppUrlUtils.buildIntent(this, UrlGlobals.launchUrl);
        }
        if (launchIntent != null) {
            launchIntent.putExtra("quick_launch", true);
            EventParamUtils.appendParams(launchIntent, this);
            startActivity(launchIntent);
        }
    }

    @Override
    public void onBackPressed() {
        WebView webview = getWebView();
        // Example: with history available and preventBackEvent true, the WebView goes back one
        // page. With preventBackEvent false, the activity closes even though history exists.
        if (webview != null && webview.canGoBack() && preventBackEvent) {
            webview.goBack();
            return;
        }
        super.onBackPressed();
    }

    protected void showTopShadow() {
        if (topShadow != null) {
            topShadow.setVisibility(View.VISIBLE);
        }
    }

    protected void hideTopShadow() {
        if (topShadow != null) {
            topShadow.setVisibility(View.GONE);
        }
    }

    /**
     * Created once on first use with view name "Browser", and the same object is returned
     * afterwards.
     */
    @Override
    public StatisticParams getPageParam(boolean enter) {
        if (pageViewParam == null) {
            pageViewParam = new PageEnterEvent();
            pageViewParam.mView = "Browser";
        }
        return pageViewParam;
    }

    /**
     * Built once from extJson as it stands on the first call, so a call made before initViews
     * reads the extras caches a parameter set without them.
     */
    @Override
    public StatisticParams getSourceParam() {
        if (sourceParam == null) {
            sourceParam = new SourceParam();
            sourceParam.combineJsonObject(extJson);
        }
        return sourceParam;
    }

    /**
     * Shows close-all only while the WebView can go back. When the global flag disables close-all,
     * updates are ignored and the button keeps its current visibility.
     */
    @Override
    public void onCanGoBackChanged(boolean val) {
        if (UrlGlobals.closeAllDisabled) {
            return;
        }

        ViewUtils.setVisibility(closeAllButton, val ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad model that initAdModel loaded for this activity.
        BuzzAdServiceProvider.instance.getAdService().release(this, adModel);
    }

    @Override
    public AdBase getAdItem() {
        return adItem;
    }

    /**
     * Forwards a page event to the fragment's schema handler; returns false when the fragment is
     * no longer reachable.
     */
    @Override
    public boolean dispatchJsEvent(String event, JSONObject param) {
        BrowserFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        if (fragment == null) {
            return false;
        }
        return fragment.callSchemaHandler(event,param);
    }
}
