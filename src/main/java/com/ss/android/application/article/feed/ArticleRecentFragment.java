package com.ss.android.application.article.feed;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.mainpage.FeedListListener;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.subscribe.SubscribeActionListener;
import com.ss.android.article.master.id.R;
import com.ss.android.topbuzz.feed.article.list.ArticleListFragment;

/**
 * The article list of a main-page tab (the follow tab's, see ArticleListFragmentFactory): the
 * recent stream of its category (set by the tab, else argument "category"), driven by the tab
 * through {@link ArticleListFragment}. Layout type 4 lays the feed out in two columns under its
 * header rows.
 */
public abstract class ArticleRecentFragment extends AbsFeedFragment implements ArticleListFragment {

    private static final int COLUMNS = 2;

    /** The category the tab set, or null before it set one. */
    protected CategoryItem categoryInfo;
    /** Set once a refresh scrolled the list past its header; cleared with the list. */
    protected boolean headerScrolled;

    private FeedListListener feedListListener;
    private PageInfoProvider pageInfoProvider;
    private boolean forceRefresh;
    /** "" until the first answer; "success" when it brought items, else "empty". */
    private String firstRequestStatus = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.recent_feed_fragment;
    }

    @Override
    protected int getListType() {
        return 1;
    }

    @Override
    protected CategoryItem getCategoryItem() {
        if (categoryInfo == null) {
            return super.getCategoryItem();
        }
        categoryCode = categoryInfo.category;
        return categoryInfo;
    }

    /** The host of the header's actions; a page without a header ignores it. */
    public void setListener(SubscribeActionListener listener) {
    }

    /** Whether this list is the follow tab's; none is by default. */
    public boolean isSubscribeTab() {
        return false;
    }

    /** Shows the opinion entrance over the list where the page has one (after the list is made). */
    protected void showOpinions() {
    }

    /** Told when the list is shown to the user and when it is no longer: a shown empty list loads. */
    protected void onVisibilityChanged(boolean visibility) {
        if (visibility && adapter != null && articleItems.isEmpty() && !isLoading && !isPreloadPending()) {
            loadPage(true);
        }
    }

    /** How many columns the header rows span in the two-column layout; 0 gives them the whole row. */
    protected int getHeaderColumnCount() {
        return COLUMNS;
    }

    /** Whether the list has header rows on top of the feed. */
    protected boolean isHeaderEnabled() {
        return false;
    }

    /** The list's layout: 4 is two columns, anything else one. */
    protected int getLayoutType() {
        return 0;
    }

    /** Puts the list back after a reload: at its top. */
    protected void refreshList() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /** Whether a tap on the tab may refresh the list from its top: pull-to-refresh is on and no load runs. */
    protected boolean canRefreshFromTop() {
        return refreshLayout != null && refreshLayout.isEnabled() && !isLoading;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        if (getLayoutType() != 4) {
            return super.createLayoutManager();
        }
        final GridLayoutManager manager = new GridLayoutManager(getContext(), COLUMNS);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int headers = adapter != null ? adapter.getHeaderCount() : 0;
                int index = position - headers;
                if (index < 0 && isHeaderEnabled()) {
                    int span = getHeaderColumnCount();
                    return span > 0 && span <= COLUMNS ? span : COLUMNS;
                }
                if (index >= 0 && index < articleItems.size()) {
                    return Math.min(COLUMNS, Math.max(1, getColumnSpan(articleItems.get(index))));
                }
                return COLUMNS;
            }
        });
        return manager;
    }

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showOpinions();
    }

    @Override
    public void onQueryFinished(boolean fullRefresh, FeedQuery item) {
        super.onQueryFinished(fullRefresh, item);
        boolean success = !articleItems.isEmpty();
        if (firstRequestStatus.isEmpty()) {
            firstRequestStatus = success ? "success" : "empty";
        }
        if (feedListListener != null) {
            feedListListener.onLoadDone(success);
        }
        if (fullRefresh) {
            refreshList();
        }
    }

    // ---- ArticleListFragment: the tab drives the list ----

    @Override
    public Fragment asFragment() {
        return this;
    }

    @Override
    public void setCategory(CategoryItem category) {
        this.categoryInfo = category;
    }

    @Override
    public void setListener(FeedListListener listener) {
        this.feedListListener = listener;
    }

    @Override
    public void setSubscribeActionListener(SubscribeActionListener listener) {
        setListener(listener);
    }

    @Override
    public void setPageInfoProvider(PageInfoProvider provider) {
        this.pageInfoProvider = provider;
    }

    public PageInfoProvider getPageInfoProvider() {
        return pageInfoProvider;
    }

    /** Fetches the stream again after setForceRefresh(true), else redraws what the list holds. */
    @Override
    public void refresh() {
        if (adapter == null) {
            return;
        }
        if (forceRefresh) {
            forceRefresh = false;
            if (feedListListener != null) {
                feedListListener.onLoadStart(false);
            }
            loadPage(true);
        } else {
            refreshList(null, true);
        }
    }

    @Override
    public void setForceRefresh(boolean force) {
        this.forceRefresh = force;
    }

    @Override
    public void clearList() {
        articleItems.clear();
        headerScrolled = false;
        if (adapter != null) {
            refreshList(null, true);
        }
    }

    @Override
    public String getFirstRequestStatus() {
        return firstRequestStatus;
    }

    @Override
    public void onTabSelected(boolean selected) {
        onVisibilityChanged(selected);
    }

    @Override
    public void onHostHiddenChanged(boolean hidden) {
        onVisibilityChanged(!hidden);
    }

    @Override
    public void onUserVisibleHintChanged(boolean userVisibleHint) {
        setUserVisibleHint(userVisibleHint);
        onVisibilityChanged(userVisibleHint);
    }

    @Override
    public void onParentResume() {
        if (isAdded() && !isHidden()) {
            onVisibilityChanged(true);
        }
    }

    @Override
    public void onParentPause() {
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }
}
