/*
 * Runs the search screen. Edits in the search box move the screen between three states: idle
 * (history, trending words and hashtags), suggest (a suggestion list fetched as the user types)
 * and results. Results appear either in a WebView that loads the search page, or in an H5 result
 * fragment that is fed through a view model when the search config names an online page.
 * performSearch turns the box's text into a query and, depending on which of these is in use and
 * whether the page has reported init, loads the page url, sends a bridge update, or posts a
 * request. The page talks back by navigating to custom hosts that shouldOverrideUrlLoading
 * catches. These set shared flags (searchDidInit, ignoreNextChange, logExtra, forceWrong) that the
 * text watcher and performSearch later read. Subscription, font and download changes reach the
 * page through schemaBridge, from listeners and EventBus subscriptions that are registered in
 * onCreate and onResume and dropped in onDestroy.
 */
package com.ss.android.application.app.search.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.framwork.core.monitor.CoreLogger;
import com.bytedance.i18n.business.framework.legacy.service.locale.AgeGateService;
import com.bytedance.i18n.business.framework.legacy.service.url.BaseUrls;
import com.bytedance.i18n.business.framework.legacy.service.url.FeatureGate;
import com.bytedance.i18n.business.framework.legacy.service.url.UrlGlobals;
import com.bytedance.i18n.business.framework.legacy.service.setting.ILocationService;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkEnvironment;
import com.bytedance.i18n.business.subscribe.service.SubscribeService;
import com.bytedance.i18n.business.video.facade.service.common.VideoCommonService;
import com.bytedance.i18n.locator.ServiceLocator;
import com.bytedance.router.RouteBuilder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.ss.android.application.app.core.AppCore;
import com.ss.android.application.app.core.BaseApplication;
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail;
import com.ss.android.application.app.schema.AdsAppBaseActivity;
import com.ss.android.application.app.schema.JsBridge;
import com.ss.android.application.app.schema.JsCallbackUtil;
import com.ss.android.application.app.schema.SchemaEventListener;
import com.ss.android.application.app.search.SearchHistory;
import com.ss.android.application.app.search.SearchHotWordUtils;
import com.ss.android.application.app.search.SearchRepository;
import com.ss.android.application.app.search.SearchSettingModel;
import com.ss.android.application.app.search.SearchSettingStore;
import com.ss.android.application.app.search.model.SearchEntity;
import com.ss.android.application.app.search.view.hotword.HotWordAdapter;
import com.ss.android.application.app.search.view.hotword.HotWordListener;
import com.ss.android.application.app.statistic.events.PageEnterEvent;
import com.ss.android.application.app.statistic.events.PageEventParams;
import com.ss.android.application.app.statistic.events.SearchClickEvent;
import com.ss.android.application.app.statistic.events.SourceParam;
import com.ss.android.application.app.userguide.AppNetworkConfig;
import com.ss.android.application.article.video.VideoHelper;
import com.ss.android.application.article.video.download.DownloadFailEvent;
import com.ss.android.application.article.video.download.UpdateDownloadProgressEvent;
import com.ss.android.application.social.SocialFileHelper;
import com.ss.android.application.subscribe.SubscribeItem;
import com.ss.android.application.subscribe.SubscribeListener;
import com.ss.android.article.master.id.R;
import com.ss.android.buzz.BuzzSharedPrefModel;
import com.ss.android.buzz.browser.BuzzSearchResultH5Fragment;
import com.ss.android.buzz.search.SearchService;
import com.ss.android.buzz.search.SearchViewModel;
import com.ss.android.buzz.search.entity.SearchRequest;
import com.ss.android.buzz.BuzzWebHandler;
import com.ss.android.buzz.state.ViewState;
import com.ss.android.framework.AppHolder;
import com.ss.android.framework.hybird.JsBridgeMetrics;
import com.ss.android.framework.hybird.SSWebView;
import com.ss.android.framework.page.slideback.AbsSlideBackActivity;
import com.ss.android.framework.statistic.event.EventTracker;
import com.ss.android.framework.statistic.event.StatEvents;
import com.ss.android.framework.statistic.event.StatisticParams;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.network.utils.NetworkUtils;
import com.ss.android.uilib.ThrottledClickListener;
import com.ss.android.uilib.base.HorizontalFlowLayout;
import com.ss.android.uilib.toast.ToastUtils;
import com.ss.android.uilib.utils.StatusBarUtils;
import com.ss.android.uilib.utils.ViewUtils;
import com.ss.android.utils.ErrorReporter;
import com.ss.android.utils.app.AppUrlUtils;
import com.ss.android.utils.kit.Logger;
import com.ss.android.utils.kit.string.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Handed to SearchAdapter as its SearchView, so it receives keyword taps, history removal and
 * clearing from the tip list. As a SubscribeListener it forwards subscription changes to the open
 * page.
 */
public class SearchActivity extends AbsSlideBackActivity implements View.OnClickListener, SearchView, SubscribeListener {
    static String TAG = "SearchActivity";
    /**
     * True only when the launching intent carried a non-empty search_query_keyword. The screen
     * then opens straight into results, does not take focus and defers loading the idle content.
     */
    private boolean hasQueryKeyword = false;
    private String queryKeyword = "";
    private String searchSource;
    private String category;
    private int fontSizeLevel;
    private View searchBarIcon;
    EditText searchInput;
    SSWebView webView;
    JsBridge schemaBridge;
    VideoHelper videoService;
    AppCore appManager;
    ImageView cancelButton;
    /**
     * When non-empty, its query string takes the place of the &query= parameter in loadSearchUrl.
     * onPageFinished sets it to null, so only loads that start before the first page finishes use
     * it.
     */
    String queryUrl = "";
    /**
     * Sent as search_tab only when searchTabSource is set. A switchSearchTab request from the page
     * overwrites it.
     */
    String searchTab = "search_tab";
    private String searchTabSource;
    InputMethodManager inputMethodManager;
    SearchHistory searchHistory;
    SearchRepository searchService;
    /**
     * logExtra and forceWrong are filled by a searchTip message from the page and go out with the
     * next SearchWillUpdate. sendSearchUpdate then resets them to empty and 0.
     */
    String logExtra;
    int forceWrong = 0;

    private RecyclerView searchTipList;
    private SearchAdapter tipAdapter;

    private TextView hotWordsTip;
    HorizontalFlowLayout hotWords;
    private TextView searchTag;
    private ViewGroup trendingContainer;

    private RecyclerView hotHashtag;
    private TextView hotHashtagTip;

    /**
     * Set in initData for category ids "0", "13" and "401". Only these fetch trending words.
     */
    private boolean isSpecialCategory;

    /**
     * True once showTrending has built the word chips. showIdleState reveals the trending block
     * only when it is set.
     */
    private boolean hasTrending = false;

    private HotWordAdapter hashtagAdapter;
    /**
     * Keeps the history module event to one per activity instance, however often the list is
     * redrawn.
     */
    private boolean historyShown = false;

    /**
     * initViews' own loadTrendingData does not set this, so the first time the box is cleared
     * trending data is fetched again. Later clears only redraw history.
     */
    boolean defaultLoaded = false;
    /**
     * True after a non-empty hashtag list arrives and false after a fetch error. It gates the
     * hashtag block in showIdleState.
     */
    boolean hashtagLoaded = false;
    /**
     * Set only by the page's searchDidInit message and never cleared, including when loadSearchUrl
     * reloads the page for a tab switch.
     */
    boolean searchDidInit;
    /**
     * One-shot flag: the next afterTextChanged clears it and returns before touching the WebView,
     * the state or the suggestions. It is set before the page writes a corrected query into the
     * box.
     */
    boolean ignoreNextChange = false;
    /**
     * One-shot flag set just before code fills the box for a search. afterTextChanged still
     * switches to the suggest state but skips the suggestion fetch, because performSearch follows
     * at once.
     */
    boolean skipSearch = false;

    private String subCategory;

    /**
     * These three are built lazily by getEventParams and getJsonParams and reused after that.
     */
    private SourceParam sourceEvent;
    private PageEnterEvent viewEvent;
    private SourceParam jsonEvent;

    /**
     * Hot word passed in the intent. showTrending gives it, together with the fetched list, to
     * promoteHotWord before drawing the chips.
     */
    private SearchEntity.SearchTrending.HotWord hotWord;

    /** The H5 result page, when the search config names its online page; null while webView shows the results. */
    private BuzzSearchResultH5Fragment h5Results;
    private View h5Container;
    private SearchViewModel searchViewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.white));
        StatusBarUtils.apply(this);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first. onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        readIntentExtras();
        this.appManager = AppCore.getInstance();
        this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        this.searchHistory = new SearchHistory(this);
        this.searchService = new SearchRepository();
        this.fontSizeLevel = this.appManager.getFontSizeLevel();
        this.videoService = ServiceLocator.get(VideoCommonService.class).getVideoHelper();
        this.videoService.setPosition(0L, 0L);
        setEnterFrom("click_search", true);
        eventParamHelper.put("comment_click_by", "click_other");

        // Category is compared as a string, so a null category gives false here.
        isSpecialCategory = "0".equals(category) || "13".equals(category) || "401".equals(category);
    }

    @Override
    protected void initViews() {
        super.initViews();
        bindViews();
        ServiceLocator.get(AgeGateService.class).bind(this);
        setupWebView();
        setupH5Results();
        setupHashtagList();
        setupTipList();
        setupSearchInput();

        // With a preset keyword the idle content is not fetched here. It is fetched on the first
        // clear of the box instead (see defaultLoaded).
        if (!hasQueryKeyword) {
            loadTrendingData();
        }
        initSearchState();
    }

    private void setupTipList() {
        // One adapter serves both modes: view type 0 shows history and view type 1 shows
        // suggestions. Dragging the list hides the keyboard.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchTipList.setLayoutManager(layoutManager);
        tipAdapter = new SearchAdapter(this);
        searchTipList.setAdapter(tipAdapter);
        searchTipList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard2();
                }
            }
        });
    }

    private void setupHashtagList() {
        // Hashtags are laid out as rows that wrap and start at the left edge.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);
        hotHashtag.setLayoutManager(layoutManager);
        this.hashtagAdapter = new HotWordAdapter();
        this.hashtagAdapter.setListener(new HotWordListener() {
            @Override
            public void onHotWordClick(HashtagDetail detail) {
                if (detail == null) {
                    return;
                }
                // The keyboard is hidden synchronously here because the hashtag page opens right
                // after.
                hideKeyboardNow();
                // Position 0 is passed, so every hashtag click is reported with rank 1.
                reportTrendingClick(0, "topic", detail.getHashtagName());
                openHashtagDetail(detail);
            }
        });
        hotHashtag.setAdapter(this.hashtagAdapter);
        hotHashtag.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard2();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Looks up the views and routes their clicks to onClick. The search-bar icon is hidden when
     * the feature gate is off, but it still gets the listener.
     */
    private void bindViews() {
        this.cancelButton = (ImageView) findViewById(R.id.cancel_search);
        this.searchInput = (EditText) findViewById(R.id.search_input);
        this.hotWordsTip = (TextView) findViewById(R.id.hot_words_tip);
        this.hotWords = (HorizontalFlowLayout) findViewById(R.id.hot_words);
        searchBarIcon = findViewById(R.id.search_bar_icon);

        if (!ServiceLocator.get(FeatureGate.class).isSearchBarEnabled()) {
            ViewUtils.setVisibility(searchBarIcon, View.GONE);
        }

        searchBarIcon.setOnClickListener(this);
        View back = findViewById(R.id.back);
        this.webView = (SSWebView) findViewById(R.id.webview);
        this.trendingContainer = findViewById(R.id.search_trending_container);
        this.searchTag = (TextView) findViewById(R.id.search_tag);
        this.searchTipList = (RecyclerView) findViewById(R.id.search_tip_list);
        findViewById(R.id.search_bg).setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        back.setOnClickListener(this);
        this.hotHashtagTip = findViewById(R.id.hot_hashtag_tip);
        this.hotHashtag = findViewById(R.id.hot_hashtag);
    }

    // The H5 result page shows the results when the search config names its online page (the app holds no
    // copy of the page): it lies over webView and runs each search that performSearch posts to the view model.
    private void setupH5Results() {
        // An empty online url leaves h5Results null. Every later check of h5Results then falls
        // back to webView.
        if (TextUtils.isEmpty(BuzzSharedPrefModel.INSTANCE.getSearchConfig().getValue().getOnlineUrl())) {
            return;
        }
        ViewUtils.setVisibility(webView, View.GONE);
        searchViewModel = ServiceLocator.get(SearchService.class).createViewModel(this);
        h5Container = findViewById(R.id.search_h5_results);
        h5Results = new BuzzSearchResultH5Fragment();
        Bundle args = new Bundle();
        args.putString("search_from", searchSource);
        h5Results.setArguments(args);
        // commitNow attaches the fragment synchronously, so it is in place before initViews goes
        // on to initSearchState.
        getSupportFragmentManager().beginTransaction().replace(R.id.search_h5_results, h5Results).commitNow();
    }

    // Shows or hides the results: the H5 result page when there is one (telling it through the view model),
    // else webView.
    private void setResultsVisibility(int visibility) {
        if (h5Results == null) {
            ViewUtils.setVisibility(webView, visibility);
            return;
        }
        ViewUtils.setVisibility(h5Container, visibility);
        searchViewModel.getVisibility().setValue(visibility == View.VISIBLE);
    }

    private void setupWebView() {
        // Lets the shared web handler set up webView, then installs the url and chrome clients
        // defined below.
        ServiceLocator.get(BuzzWebHandler.class).onWebViewSetup(this, true, this.webView);
        SearchWebViewClient webViewClient = new SearchWebViewClient();
        SearchWebChromeClient webChromeClient = new SearchWebChromeClient();
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(webChromeClient);
        final PageEventParams pageParams = new PageEventParams();
        // The bridge's page params combine the source JSON built from searchSource with the
        // "Search" page-enter event.
        pageParams.combineEvent(getJsonParams(), getEventParams(true));
        this.schemaBridge = (JsBridge) this.appManager.createBridge(this, this.webView, pageParams);
        eventParamHelper.put("enter_from", "click_search");
        eventParamHelper.put("topic_click_by", "topic_card");
        // The same eventParamHelper, now holding enter_from and topic_click_by, serves as the
        // bridge's statistic params.
        this.schemaBridge.setStatisticParams(eventParamHelper);
        // Of the bridge's events, only FollowDidUpdate is acted on here.
        this.schemaBridge.setEventListener(new SchemaEventListener() {
            @Override
            public void onEvent(boolean result, Map<String, String> paramMap, String event) {
                if ("FollowDidUpdate".equals(event)) {
                    handleSubscriptionUpdate(result, paramMap);
                }
            }
        });
        // Metrics are tagged with the page class name, "search" and the region id. Each event they
        // log goes to CoreLogger through reportJsEvent.
        JsBridgeMetrics eventBridge = new JsBridgeMetrics(
            getPage().getClass().getSimpleName(),
            "search",
            UrlGlobals.regionId,
            (name, code, params, object) -> reportJsEvent(name, code, params, object)
        );
        eventBridge.setSessionKey(getSessionKey());
    }

    /**
     * Returns null where the Kotlin lambda type expects Unit, since only the logging matters. code
     * is unboxed with intValue().
     */
    private static kotlin.Unit reportJsEvent(String name, Integer code, JSONObject params, JSONObject object) {
        CoreLogger.logEvent(name, code.intValue(), params, object);
        return null;
    }

    /**
     * Chooses the monitor config by UrlGlobals.useBuzzConfig and returns that config's session
     * key.
     */
    private String getSessionKey() {
        return (UrlGlobals.useBuzzConfig
                ? BuzzSharedPrefModel.INSTANCE.getArticleWebviewMonitorConfig()
                : AppNetworkConfig.INSTANCE.getConfig()).getSessionKey();
    }

    /**
     * Toggles the subscription named by the event's "key". If it is not yet subscribed it
     * subscribes and turns notifications on, otherwise it unsubscribes. For example, key "42" when
     * not yet followed subscribes id 42. A null map or a key string2Long can't parse becomes id 0.
     * A false result does nothing, and exceptions are swallowed.
     */
    void handleSubscriptionUpdate(boolean result, Map<String, String> paramMap) {
        if (result) {
            try {
                String followId = paramMap != null ? paramMap.get("key") : "";
                long id = StringUtils.string2Long(followId, 0L);
                if (!ServiceLocator.get(SubscribeService.class).getRepository().isSubscribed(id)) {
                    SubscribeItem subscribeItem = new SubscribeItem();
                    subscribeItem.setId(id);
                    ServiceLocator.get(SubscribeService.class).getRepository().subscribe(subscribeItem);
                    ServiceLocator.get(SubscribeService.class).getRepository().setNotifyEnabled(true);
                } else {
                    ServiceLocator.get(SubscribeService.class).getRepository().unsubscribe(id);
                }
            } catch (Exception e) {
            }
        }
    }

    private void setupSearchInput() {
        // Focus is requested only when no keyword came in. With a keyword the screen opens on
        // results.
        if (!this.hasQueryKeyword) {
            this.searchInput.requestFocus();
        }
        String hint = getString(R.string.search_hint, getString(R.string.search_hint_name));
        this.searchInput.setHint(hint);
        this.searchInput.setOnClickListener(this);
        // Any editor action, whatever its actionId, runs a search with source "input" and is
        // consumed.
        this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                performSearch("input");
                return true;
            }
        });
        this.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text changes after the views are gone are ignored.
                if (!isViewValid()) {
                    return;
                }

                if (ignoreNextChange) {
                    ignoreNextChange = false;
                    return;
                }

                webView.loadUrl(null);

                // Trimming makes whitespace-only text count as empty, which returns the screen to
                // the idle state.
                String query = s.toString().trim();
                if (StringUtils.isEmpty(query)) {
                    ViewUtils.setVisibility(cancelButton, View.GONE);
                    // The first clear refetches trending and hashtags (which also redraws
                    // history). Later clears only redraw history.
                    if (!defaultLoaded) {
                        loadTrendingData();
                        defaultLoaded = true;
                    } else {
                        showSearchHistory(searchHistory.getHistory());
                    }
                    showIdleState();
                    showKeyboard();
                } else {
                    showSuggestState();
                    ViewUtils.setVisibility(cancelButton, View.VISIBLE);
                    // A search is about to run for this text, so no suggestion request is sent.
                    if (skipSearch) {
                        skipSearch = false;
                        return;
                    }
                    searchService.fetchSuggestions(query, new SearchRepository.SuggestionCallback() {
                        @Override
                        public void onSuggestionsLoaded(List<SearchEntity.Suggestion> sugs, String keywords) {
                            // Replies are async and may arrive out of order. A reply is shown only
                            // if the trimmed box text still equals the keywords it was fetched
                            // for, so a late reply for "ca" is dropped once the box reads "cat".
                            if (searchInput != null && searchInput.getText().toString().trim().equals(keywords)) {
                                showSuggestions(sugs);
                            }
                        }
                    });
                }
            }
        });
    }

    private void readIntentExtras() {
        // Missing extras leave searchSource, category and the other fields null. A null or empty
        // keyword extra keeps hasQueryKeyword false.
        Intent intent = getIntent();
        if (intent != null) {
            this.searchSource = intent.getStringExtra("search_source");
            this.category = intent.getStringExtra("category");
            this.subCategory = intent.getStringExtra("sub_category");
            if (intent.hasExtra("search_query_keyword")) {
                this.queryKeyword = intent.getStringExtra("search_query_keyword");
                if (!TextUtils.isEmpty(this.queryKeyword)) {
                    this.hasQueryKeyword = true;
                }
            }
            if (intent.hasExtra("search_query_url")) {
                this.queryUrl = intent.getStringExtra("search_query_url");
            }
            this.hotWord = (SearchEntity.SearchTrending.HotWord) intent.getSerializableExtra("search_hot_word");
            searchTabSource = intent.getStringExtra("search_tab_source");
        }
        // With no sub_category, subCategory falls back to category. For example, category "7"
        // alone gives subCategory "7".
        if (TextUtils.isEmpty(subCategory)) {
            subCategory = category;
        }
    }

    void loadTrendingData() {
        // History is drawn at once. The trending and hashtag replies arrive later, in no fixed
        // order, and each fills its own block.
        showSearchHistory(searchHistory.getHistory());
        if (isSpecialCategory) {
            this.searchService.fetchTrending(true, new SearchRepository.TrendingCallback() {
                @Override
                public void onTrendingLoaded(SearchEntity.SearchTrending trending) {
                    showTrending(trending);
                }
            });
        }

        this.searchService.fetchHashtags(new SearchRepository.HashtagCallback() {
            @Override
            public void onSuccess(List<HashtagDetail> detailList) {
                showHashtags(detailList);
            }
            @Override
            public void onError(Throwable e) {
                // After a failed fetch, showIdleState keeps the hashtag block hidden.
                hashtagLoaded = false;
            }
        });
    }

    void showSuggestions(List<SearchEntity.Suggestion> suggestions) {
        // A null or empty list leaves whatever the tip list already showed. Otherwise the list is
        // reported and shown in suggestion mode.
        if (suggestions != null && !suggestions.isEmpty()) {
            reportSuggestionResults(suggestions);
            tipAdapter.setViewType(1);
            tipAdapter.setSuggestions(suggestions);
        }
    }

    void showSearchHistory(List<String> history) {
        if (history != null && !history.isEmpty()) {
            // Keeps at most the first five queries, copied so that adding the marker does not
            // change searchHistory's list. For example, eight stored entries become five queries
            // plus "footer", and the module event counts five.
            List<String> histories = new ArrayList<String>(history.size() > 5 ? history.subList(0, 5) : history);
            if (!this.historyShown) {
                reportSearchModule(histories.size(), "word", "search_history");
                this.historyShown = true;
            }
            // The "footer" string goes to the adapter as a final item after the queries.
            histories.add("footer");
            tipAdapter.setViewType(0);
            tipAdapter.setKeywords(histories);
            ViewUtils.setViewVisibility(searchTag, View.VISIBLE);
        } else {
            tipAdapter.setKeywords(new ArrayList<String>());
            ViewUtils.setViewVisibility(searchTag, View.GONE);
        }
    }

    void showTrending(final SearchEntity.SearchTrending trending) {
        // Without the flow layout, trending is marked absent, so showIdleState won't try to show
        // it.
        if (this.hotWords == null) {
            hasTrending = false;
            return;
        }
        hasTrending = true;

        this.hotWords.setMaxLine(trending.lines);
        this.hotWords.removeAllViews();

        // The chips and their tip are shown only while webView is not visible. A reply that
        // arrives during results stays hidden until showIdleState.
        ViewUtils.setViewVisibility(this.hotWords, this.webView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        ViewUtils.setViewVisibility(this.hotWordsTip, this.webView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        if (hotWord != null) {
            trending.hotWords = SearchHotWordUtils.INSTANCE.promoteHotWord(hotWord, trending.hotWords);
        }
        for (int i = 0; i < trending.hotWords.size(); i++) {
            final SearchEntity.SearchTrending.HotWord word = trending.hotWords.get(i);
            final TextView textView = new TextView(this);
            ViewUtils.applyTextStyle(this, textView, R.style.ActionFeed);
            textView.setText(word.query);
            textView.setBackgroundResource(R.drawable.bg_article_keyword);
            final int position = i;
            textView.setPadding(
                (int) ViewUtils.dpToPx(this, 12),
                (int) ViewUtils.dpToPx(this, 10),
                (int) ViewUtils.dpToPx(this, 12),
                (int) ViewUtils.dpToPx(this, 10));
            // Words whose attribute is "highlight" get their whole text coloured.
            if (word.attribute != null && word.attribute.equals("highlight")) {
                ViewUtils.highlightText(textView, word.query, 0, word.query.length(),
                    ContextCompat.getColor(this, R.color.search_sug_highlight_color));
            }
            this.hotWords.addView(textView);
            // Taps are throttled. Each reports the 1-based rank (position 0 becomes rank 1) and
            // then searches the word.
            textView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    reportTrendingClick(position, "normal", word.query);
                    searchTrendingWord(word.query);
                }
            });
        }
        // Posted so the count is read after the chips added above have been laid out. The exposure
        // events then cover only that many words.
        this.hotWords.post(new Runnable() {
            @Override
            public void run() {
                int itemCount = SearchActivity.this.hotWords.getVisibleChildCount();
                reportSearchModule(itemCount, "word", "search_page_trending");
                reportTrendingExposure(trending.hotWords, itemCount);
            }
        });
    }

    void showHashtags(List<HashtagDetail> list) {
        if (list != null && !list.isEmpty()) {
            this.hashtagLoaded = true;
            // As with trending, the block shows only while webView is not visible.
            ViewUtils.setViewVisibility(this.hotHashtagTip, webView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            ViewUtils.setViewVisibility(this.hotHashtag, webView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            SearchSettingModel config = SearchSettingStore.getSettingHolder().getValue();
            // Caps the list at the configured maximum. For example, a maximum of 6 with 10 fetched
            // shows and reports the first 6, and a maximum of 10 with 4 fetched shows all 4.
            int exposedItemCount = Math.min(config.getHotHashTagMaxDisplayCount(), list.size());
            list = list.subList(0, exposedItemCount);
            hashtagAdapter.setHotWords(list);
            reportSearchModule(exposedItemCount, "topic", "search_page_trending");
            reportHashtagExposure(list);
        }
    }

    void searchTrendingWord(String word) {
        // Set before setText so the watcher skips the suggestion fetch for a word that is searched
        // right away.
        skipSearch = true;
        this.searchInput.setText(word);
        performSearch("trending");
    }

    void openHashtagDetail(HashtagDetail detail) {
        try {
            // Copies the activity's event params under this class's name and overrides
            // topic_click_by to "search". Routing errors are reported, not thrown.
            EventParamHelper bundle = new EventParamHelper(eventParamHelper, getClass().getSimpleName());
            bundle.put("topic_click_by", "search");
            RouteBuilder.create(AppHolder.appContext, "//topbuzz/hashtag_detail")
                .withParam("forum_id", String.valueOf(detail.getId()))
                .withParams(bundle.build((Bundle) null))
                .open();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Ranks are 1-based (position 2 is reported as rank 3). The query field holds whatever the box
     * contains at click time.
     */
    void reportTrendingClick(int position, String wordType, String wordContent) {
        StatEvents.SearchHistoryClickEvent historyEvent = new StatEvents.SearchHistoryClickEvent();
        historyEvent.mQuery = this.searchInput.getText().toString();
        historyEvent.mSearchSource = "search_page_trending";
        historyEvent.mRank = position + 1;
        historyEvent.mSearchId = "0";
        historyEvent.mWordContent = wordContent;
        historyEvent.mWordType = wordType;
        EventTracker.track(historyEvent);
    }

    void reportTrendingExposure(List<SearchEntity.SearchTrending.HotWord> list, int count) {
        // count comes from the layout and may exceed the list. For example, 12 visible with 8
        // words gives 8 events, ranked 1 to 8.
        if (count > list.size()) {
            count = list.size();
        }
        for (int i = 0; i < count; i++) {
            StatEvents.SearchHistoryShowEvent historyEvent = new StatEvents.SearchHistoryShowEvent();
            historyEvent.mSearchSource = "search_page_trending";
            historyEvent.mQuery = "";
            historyEvent.mRank = i + 1;
            historyEvent.mSearchId = "0";
            historyEvent.mWordType = SearchHotWordUtils.INSTANCE.mapWordType(list.get(i).type);
            historyEvent.mWordContent = list.get(i).query;
            EventTracker.track(historyEvent);
        }
    }

    /**
     * Sends one show event per hashtag, every one with rank 0 and type "topic".
     */
    private void reportHashtagExposure(List<HashtagDetail> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            StatEvents.SearchHistoryShowEvent historyEvent = new StatEvents.SearchHistoryShowEvent();
            historyEvent.mSearchSource = "search_page_trending";
            historyEvent.mQuery = "";
            historyEvent.mRank = 0;
            historyEvent.mSearchId = "0";
            historyEvent.mWordType = "topic";
            historyEvent.mWordContent = list.get(i).getHashtagName();
            EventTracker.track(historyEvent);
        }
    }

    /**
     * Logs one module-level show event with the item count, type and stage. The module rank is
     * fixed at 1 and the query is empty.
     */
    void reportSearchModule(int wordCnt, String showType, String showStage) {
        StatEvents.SearchModuleEvent moduleEvent = new StatEvents.SearchModuleEvent();
        moduleEvent.mItemType = showType;
        moduleEvent.mItemNum = wordCnt;
        moduleEvent.mModuleRank = 1;
        moduleEvent.mQuery = "";
        moduleEvent.mSearchSource = showStage;
        EventTracker.track(moduleEvent);
    }

    private void reportSuggestionResults(final List<SearchEntity.Suggestion> suggestions) {
        StatEvents.SearchSuggestionEvent suggestionEvent = new StatEvents.SearchSuggestionEvent();
        // Joins the keywords with commas and no trailing comma, so "a", "b", "c" gives "a,b,c".
        // The raw query is the untrimmed box text.
        StringBuilder wordsBuilder = new StringBuilder("");
        suggestionEvent.mRawQuery = this.searchInput.getText().toString();
        suggestionEvent.mWordCnt = suggestions.size();
        for (int i = 0; i < suggestions.size(); i++) {
            wordsBuilder.append(suggestions.get(i).keyWord);
            if (i != suggestions.size() - 1) {
                wordsBuilder.append(",");
            }
        }
        suggestionEvent.mWordList = wordsBuilder.toString();
        EventTracker.track(suggestionEvent);
    }

    private void initSearchState() {
        // With a keyword, it fills the box (skipSearch stops a suggestion fetch) and searches with
        // source "article_tag".
        if (hasQueryKeyword) {
            skipSearch = true;
            searchInput.setText(queryKeyword);
            performSearch("article_tag");
        } else {
            // Without one, it hides results and preloads the search page with an empty query. The
            // empty source leaves out search_from, and the keyboard stays open.
            setResultsVisibility(View.INVISIBLE);
            loadSearchUrl("", "", false);
        }
    }

    @Override
    public void onKeywordSearch(String query, String source) {
        skipSearch = true;
        searchInput.setText(query);
        showWebResults();
        performSearch(source);
    }

    @Override
    public void onHistoryChange(String query) {
        searchHistory.remove(query);
        showSearchHistory(searchHistory.getHistory());
        EventTracker.track(this, new SearchClickEvent());
    }

    @Override
    public void onClearHistory() {
        searchHistory.clear();
        tipAdapter.setKeywords(new ArrayList<String>());
    }

    @Override
    public String getKeyword() {
        if (searchInput != null) {
            return searchInput.getText().toString();
        }
        return "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the listener added in onResume. EventBus unregistration pairs with onCreate.
        ServiceLocator.get(SubscribeService.class).getRepository().removeListener(this);
        searchService.clear();
        hideKeyboard2();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        // The font level is re-read on each resume and pushed to the open page as an event (its
        // tt_font value), so size changes made elsewhere reach it.
        this.fontSizeLevel = this.appManager.getFontSizeLevel();
        if (this.schemaBridge != null) {
            this.schemaBridge.sendEvent("FontSizeDidChange", new java.util.HashMap<>(java.util.Collections.singletonMap("tt_font", (Object) getFontSizeParam())));
        }
        super.onResume();
        // Added on each resume but removed only in onDestroy, so subscription changes keep
        // reaching the page while it is paused.
        ServiceLocator.get(SubscribeService.class).getRepository().addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is saved on every pause, so queries recorded by performSearch are persisted.
        this.searchHistory.save();
    }

    @Override
    public void onClick(View v) {
        if (isFinishing()) {
            return;
        }
        // hideKeyboard2 hides the keyboard 200 ms later, so finish waits 300 ms to let that run
        // first.
        if (v.getId() == R.id.back) {
            hideKeyboard2();
            searchInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 300);
        } else if (v.getId() == R.id.cancel_search) {
            // Focus is taken back here because, with a preset keyword, setupSearchInput never
            // requested it.
            if (hasQueryKeyword) {
                searchInput.requestFocus();
            }
            searchInput.setText("");
            showIdleState();
        } else if (v.getId() == R.id.search_bg) {
            showKeyboard();
        } else if (v.getId() == R.id.search_input) {
            searchInput.setCursorVisible(true);
        } else if (v.getId() == R.id.search_bar_icon) {
            performSearch("input");
        }
    }

    public void onSubscribeDataChanged() {

    }

    @Override
    public void onEntityChanged(long subscriptionId, boolean isSubscribe) {
        if (schemaBridge == null) {
            return;
        }
        Map<String, Object> subInfo = new HashMap<>();
        subInfo.put("isSubscribed", isSubscribe);
        subInfo.put("subscriptionId", String.valueOf(subscriptionId));
        schemaBridge.sendEvent("SubscriptionDidChange", subInfo);
    }

    @Override
    public void onStateChanged(long hashtagId, boolean isSubscribe, int type) {
        if (schemaBridge == null) {
            return;
        }
        if (type == 1) {
            Map<String, Object> subInfo = new HashMap<>();
            subInfo.put("isSubscribed", isSubscribe);
            subInfo.put("forum_Id", String.valueOf(hashtagId));
            subInfo.put("message", "success");
            schemaBridge.sendEvent("HashtagDidUpdate", subInfo);
        }
    }

    /**
     * Empty or whitespace queries do nothing. The results area, the report and the history record
     * all happen before the network check, so an offline search is still recorded and shows the
     * toast over the results area.
     */
    void performSearch(String from) {
        if (isPageDestroyed()) {
            return;
        }
        String query = searchInput.getText().toString().trim();
        if (StringUtils.isEmpty(query)) {
            return;
        }
        showWebResults();
        reportSearch(query, from);
        hideKeyboard2();
        searchHistory.record(query);
        // Uri.encode turns "a b" into "a%20b". The encoded form is used only for the WebView
        // paths, and the H5 request gets the raw text.
        String encodedQuery = Uri.encode(query);
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(R.string.ss_error_network_error, 0);
            return;
        }
        if (h5Results != null) {
            // The third argument is true only for searches from the box itself ("input").
            searchViewModel.getRequest().setValue(new SearchRequest(query, from, "input".equals(from), false, 0));
            return;
        }
        // Once the search page has initialized, the query is handed to it instead of reloading.
        if (searchDidInit) {
            sendSearchUpdate(encodedQuery, from);
        } else {
            loadSearchUrl(encodedQuery, from, true);
        }
    }

    /**
     * Returns to idle. Trending and hashtag blocks reappear only if their data arrived earlier.
     */
    void showIdleState() {
        setResultsVisibility(View.INVISIBLE);
        ViewUtils.setViewVisibility(trendingContainer, View.VISIBLE);
        if (hasTrending) {
            ViewUtils.setViewVisibility(hotWordsTip, View.VISIBLE);
            ViewUtils.setViewVisibility(hotWords, View.VISIBLE);
        }
        if (hashtagLoaded) {
            ViewUtils.setViewVisibility(hotHashtagTip, View.VISIBLE);
            ViewUtils.setViewVisibility(hotHashtag, View.VISIBLE);
        }
        ViewUtils.setViewVisibility(searchTag, View.VISIBLE);
        ViewUtils.setViewVisibility(searchTipList, View.VISIBLE);
    }

    /**
     * Only the tip list stays visible inside the trending container, so it holds suggestions
     * alone.
     */
    void showSuggestState() {
        setResultsVisibility(View.INVISIBLE);
        ViewUtils.setViewVisibility(trendingContainer, View.VISIBLE);
        ViewUtils.setViewVisibility(hotWordsTip, View.GONE);
        ViewUtils.setViewVisibility(hotWords, View.GONE);
        ViewUtils.setViewVisibility(hotHashtagTip, View.GONE);
        ViewUtils.setViewVisibility(hotHashtag, View.GONE);
        ViewUtils.setViewVisibility(searchTag, View.GONE);
        ViewUtils.setViewVisibility(searchTipList, View.VISIBLE);
    }

    /**
     * Results replace the whole trending container.
     */
    private void showWebResults() {
        setResultsVisibility(View.VISIBLE);
        ViewUtils.setViewVisibility(trendingContainer, View.GONE);
    }

    // Builds the search page url with query, tab, display and location parameters and loads it.
    private void loadSearchUrl(String query, String from, boolean hideKeyboard) {
        StringBuilder builder = new StringBuilder(ServiceLocator.get(NetworkEnvironment.class)
                .addCommonParams(BaseUrls.buildUrl("/api/" + BaseUrls.apiVersion + "/search_v2")));
        // When queryUrl is set, its whole query string is appended in place of the query. For
        // example, a queryUrl whose query is "q=cat&tab=v" adds "&q=cat&tab=v". Callers pass query
        // already encoded.
        if (TextUtils.isEmpty(queryUrl)) {
            builder.append("&query=");
            builder.append(query);
        } else {
            Uri uri = Uri.parse(queryUrl);
            builder.append("&");
            builder.append(uri.getQuery());
        }
        // The flag is searchTabSource, but the value sent is searchTab (the default or the tab the
        // page chose).
        if (!TextUtils.isEmpty(searchTabSource)) {
            builder.append("&search_tab=");
            builder.append(searchTab);
        }
        if (!TextUtils.isEmpty(from)) {
            builder.append("&search_from=");
            builder.append(from);
        }
        // The fixed values sent here are a cursor of 0 and day mode 1, followed by the font code.
        builder.append("&max_cursor=");
        builder.append("0");
        builder.append("&tt_daymode=");
        builder.append("1");
        builder.append("&tt_font=");
        builder.append(getFontSizeParam());
        builder.append("&screen_width=");
        // Width is sent in dp, not pixels.
        builder.append(ViewUtils.pxToDp(getApplication(), ViewUtils.getScreenWidth(getApplication())));
        Location location = ServiceLocator.get(ILocationService.class).getLocation(false);
        // Coordinates are appended only when the location service returns a location.
        if (location != null) {
            builder.append("&longitude=");
            builder.append(location.getLongitude());
            builder.append("&latitude=");
            builder.append(location.getLatitude());
        }
        // Lets the metrics helper mark the start of this load before it begins.
        JsBridgeMetrics.Companion.beforeLoadUrl(webView);
        webView.loadUrl(builder.toString());
        if (hideKeyboard) {
            hideKeyboard2();
        }
    }

    private void sendSearchUpdate(String query, String from) {
        // Sends {"data":{query, is_force_wrong, log_extra, search_from}} as SearchWillUpdate, with
        // the query already url-encoded. A null logExtra leaves its key out, as org.json's put
        // with null removes the key. Any failure, including a null bridge, is swallowed.
        JSONObject event = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("query", query);
            data.put("is_force_wrong", forceWrong);
            data.put("log_extra", logExtra);
            data.put("search_from", from);
            event.put("data", data);
            schemaBridge.sendJsonEvent("SearchWillUpdate", event);
        } catch (Throwable t) {
            // ignore
        }
        // The reset runs even on failure, so a correction's log_extra and force flag go with one
        // update only.
        forceWrong = 0;
        logExtra = "";
    }

    // Maps the font size level to the page's tt_font value.
    private String getFontSizeParam() {
        int level = fontSizeLevel;
        // Level 1 gives "s", 2 gives "l" and 3 gives "xl". Any other level, 0 included, gives "m".
        return level == 1 ? "s" : level == 2 ? "l" : level == 3 ? "xl" : "m";
    }

    private void reportSearch(String searchQuery, String searchFrom) {
        StatEvents.SearchEvent searchEvent = new StatEvents.SearchEvent();
        searchEvent.mSearchQuery = searchQuery;
        searchEvent.mSearchFrom = searchFrom;
        // The view tab is "discovery" only for category "401", and "home" otherwise.
        searchEvent.mViewTab = !TextUtils.isEmpty(category) && "401".equals(category) ? "discovery" : "home";
        EventTracker.track(this, searchEvent);
    }

    /**
     * Returning true keeps the WebView from loading the url itself, and false lets it load.
     * Navigations to a few custom hosts act as messages from the page.
     */
    class SearchWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView v, String url) {
            // Empty urls and navigations after destruction are swallowed.
            if (StringUtils.isEmpty(url) || isPageDestroyed()) {
                return true;
            }

            if (Logger.isDebug()) {
                Logger.debug(TAG, "shouldOverrideUrlLoading " + url);
            }
            videoService.onUrlLoading(v, url, 3);
            // App urls load in place without further checks.
            if (AppUrlUtils.isAppUrl(url)) {
                return false;
            }
            try {
                Uri uri = Uri.parse(url);
                // A url with no scheme makes getScheme() null. The resulting exception is caught
                // below, and the url then loads normally.
                String scheme = uri.getScheme().toLowerCase();
                if (TextUtils.isEmpty(scheme)) {
                    return false;
                }
                if ("about".equals(scheme)) {
                    return false;
                }
                // Reloads the page on the chosen tab with the box's current text and no source.
                // This branch does not return, so the url still falls through to the scheme
                // checks.
                if ("switchSearchTab".equals(uri.getHost())) {
                    searchTab = uri.getQueryParameter("tab");
                    if (!TextUtils.isEmpty(searchTab)) {
                        loadSearchUrl(Uri.encode(searchInput.getText().toString().trim()), "", false);
                    }
                }
                if ("searchDidInit".equals(uri.getHost())) {
                    searchDidInit = true;
                }
                // Writes the page's query into the box without waking the watcher. If isSearch is
                // set, it searches it as "correction", carrying log_extra and is_force_wrong. A
                // missing or non-numeric is_force_wrong throws before the box changes, and the
                // whole tip is dropped.
                if ("searchTip".equals(uri.getHost())) {
                    try {
                        boolean isSearch = uri.getBooleanQueryParameter("isSearch", false);
                        String query = uri.getQueryParameter("query");
                        logExtra = uri.getQueryParameter("log_extra");
                        forceWrong = Integer.valueOf(uri.getQueryParameter("is_force_wrong"));
                        ignoreNextChange = true;
                        searchInput.setText(query);
                        if (isSearch) {
                            performSearch("correction");
                        }
                    } catch (Throwable t) {
                        // ignore
                    }
                }
                // The bridge's own two schemes go to schemaBridge and are always consumed, even
                // when the bridge throws.
                if (("bytedance".equals(scheme) || "sslocal".equals(scheme))
                        && SearchActivity.this.schemaBridge != null) {
                    try {
                        SearchActivity.this.schemaBridge.shouldOverrideUri(uri);
                    } catch (Exception e) {
                        Logger.error(TAG, "TTAndroidObj handleUri exception: " + e);
                    }
                    return true;
                }
                // Other non-web schemes are first offered to the app core. If it declines, they
                // open as app pages tagged with detail_source "Search". Either way, the WebView
                // does not load them.
                if (!"http".equals(scheme) && !"https".equals(scheme)) {
                    if (SearchActivity.this.appManager.shouldHandleUrl(url)) {
                        return true;
                    }
                    if ("sslocal".equals(scheme) || "localsdk".equals(scheme)) {
                        url = AdsAppBaseActivity.resolveUrl(url);
                    }
                    try {
                        Bundle extras = new Bundle();
                        extras.putString("detail_source", "Search");
                        AdsAppBaseActivity.openPage(SearchActivity.this, url, extras);
                    } catch (Exception e) {
                        Logger.error("TAG", "action view " + url + " exception: " + e);
                    }
                    return true;
                }
            } catch (Exception e) {
                Logger.error("TAG", "view url " + url + " exception: " + e);
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            SearchActivity.this.videoService.onPageStarted(view, url, 3);
            JsBridgeMetrics.Companion.onPageStarted(view);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            SearchActivity.this.videoService.onPageFinished(view, url, 3);
            // From here on, loadSearchUrl uses the plain query parameter.
            SearchActivity.this.queryUrl = null;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            SearchActivity.this.videoService.onReceivedError(view, errorCode, description, failingUrl, 3);
        }
    }

    private class SearchWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Load progress is passed to the metrics helper.
            JsBridgeMetrics.Companion.onProgress(view, newProgress);
        }
    }

    void showKeyboard() {
        this.searchInput.setCursorVisible(true);
        // The keyboard is shown 200 ms later, and only if the views are still valid by then.
        this.searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isViewValid()) {
                    SearchActivity.this.inputMethodManager.showSoftInput(SearchActivity.this.searchInput, 0);
                }
            }
        }, 200);
    }

    public void hideKeyboard2() {
        // The cursor hides at once, and the keyboard 200 ms later.
        this.searchInput.setCursorVisible(false);
        this.searchInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchActivity.this.inputMethodManager.hideSoftInputFromWindow(SearchActivity.this.searchInput.getWindowToken(), 0);
            }
        }, 200);
    }

    public void hideKeyboardNow() {
        // Synchronous variant, used where navigation follows right away.
        this.searchInput.setCursorVisible(false);
        this.inputMethodManager.hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
    }

    public StatisticParams getJsonParams() {
        // Built once from searchSource and reused after that.
        if (jsonEvent == null) {
            SourceParam sParam = new SourceParam();
            sParam.combineJsonObject(searchSource);
            jsonEvent = sParam;
        }

        return jsonEvent;
    }

    public StatisticParams getEventParams(boolean viewEventType) {
        // true returns the cached page-enter event with view "Search", and false returns the
        // cached source param with source "Search".
        if (viewEventType) {
            if (viewEvent == null) {
                PageEnterEvent viewEvent = new PageEnterEvent();
                viewEvent.mView = "Search";
                this.viewEvent = viewEvent;
            }
            return this.viewEvent;
        } else {
            if (sourceEvent == null) {
                SourceParam sParam = new SourceParam();
                sParam.mSource = "Search";
                sourceEvent = sParam;
            }
            return sourceEvent;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiggBuryEvent(ViewState.ExpandedViewState state) {
        // States without a start time are ignored. Otherwise the start time and expanded flag are
        // sent to the page through the bridge.
        if (state == null || state.getStartTime() == 0L) {
            return;
        }
        JsCallbackUtil.INSTANCE.sendDiggResult(state.getStartTime(), state.isExpanded(), true, null, this.schemaBridge);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateDownloadProgress(UpdateDownloadProgressEvent event) {
        if (event == null) {
            return;
        }
        int totalSize = event.totalSize;
        int downLoadSize = event.downloadedSize;
        // Acts only when the download is complete, for example 500 of 500. The page is told the
        // file finished, then the file in the download dir is handed to the media scanner.
        if (downLoadSize == totalSize) {
            schemaBridge.sendBooleanEvent(event.fileName, true);
            try {
                File dir = SocialFileHelper.getDownloadDir(BaseApplication.getInstance(), true);
                File file = new File(dir, event.fileName);
                //更新MediaStore系统数据库
                if (getContext() != null) {
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadFail(DownloadFailEvent event) {
        if (event == null) {
            return;
        }
        schemaBridge.sendBooleanEvent(event.fileName, false);
    }
}
