package com.ss.android.application.article.feed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.article.feed.holder.header.HeaderHolderCallback;
import com.ss.android.application.article.feed.holder.header.HeaderViews;

import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.article.ArticleItem;
import com.ss.android.application.article.category.CategoryItem;
import com.ss.android.application.article.feed.callback.FeedCallback;
import com.ss.android.application.article.feed.list.FeedListContext;
import com.ss.android.buzz.PoiItem;
import com.ss.android.framework.statistic.params.EventParamHelper;
import com.ss.android.topbuzz.card.feed.delegate.CardDelegate;
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter of the article feed lists. The cells are ArticleItems; the card delegate makes and binds
 * their holders. After the cells it can show one extra row: the loading placeholder while the
 * list is empty and loading, else the load-more placeholder, else the footer. The page hears when
 * each of these views is made through its FeedCallback.
 */
public class ArticleListAdapter extends TopBuzzListAdapter implements RecyclerView.RecyclerListener {

    private PoiItem poiItem;

    /** List state: the first page is loading. */
    public static final int STATE_LOADING = -1;

    private static final int TYPE_FOOTER = -2;
    private static final int TYPE_LOADING = -3;
    private static final int TYPE_LOAD_MORE = -4;

    protected final Activity activity;
    protected final FeedListContext listContext;
    protected final View rootView;
    protected final FeedCallback feedCallback;
    protected final int listType;
    protected final EventParamHelper eventParamHelper;
    protected final CardDelegate cardDelegate;

    /** Space above and below a card, in pixels; video layouts leave it around the player. */
    public int topMargin;
    public int bottomMargin;

    private CategoryItem categoryItem;
    private RecyclerView recyclerView;
    private boolean preview;
    private boolean editing;
    private boolean hashtagHidden;
    private boolean selfProfile;
    private int scrollState;

    private int footerLayout;
    private FeedCallback footerCallback;
    private int loadingLayout;
    private FeedCallback loadingCallback;
    private int loadMoreLayout;
    private FeedCallback loadMoreCallback;

    public ArticleListAdapter(Activity activity, FeedListContext listContext, View rootView, FeedCallback feedCallback,
                              int listType, EventParamHelper eventParamHelper, CardDelegate cardDelegate) {
        this.activity = activity;
        this.listContext = listContext;
        this.rootView = rootView;
        this.feedCallback = feedCallback;
        this.listType = listType;
        this.eventParamHelper = eventParamHelper;
        this.cardDelegate = cardDelegate;
    }

    public FeedListContext getListContext() {
        return listContext;
    }

    public EventParamHelper getEventParamHelper() {
        return eventParamHelper;
    }

    public int getListType() {
        return listType;
    }

    public CategoryItem getCategoryItem() {
        return categoryItem;
    }

    @Override
    public CategoryItem getCurrentCategory() {
        return categoryItem;
    }

    public void setCategoryItem(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** A preview list (opened from a push or a share) opens no AMP pages. */
    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    /** While the list is being edited, taps and auto-play are off. */
    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /** Whether cards leave out their hashtag row. */
    /** Whether the list's cards wrap their cover in a frame (right_pic_wrapper); none of its layouts does. */
    public boolean usesCoverWrapper() {
        return false;
    }

    public boolean isHashtagHidden() {
        return hashtagHidden;
    }

    public void setHashtagHidden(boolean hashtagHidden) {
        this.hashtagHidden = hashtagHidden;
    }

    /** Whether the list shows the viewer's own posts. */
    public void setSelfProfile(boolean selfProfile) {
        this.selfProfile = selfProfile;
    }

    /** The list's scroll state (RecyclerView's idle, dragging or settling). */
    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void setState(int state) {
        boolean wasExtra = getFooterCount() > 0;
        setListState(state);
        updateExtraRow(wasExtra);
    }

    public void onResume() {
        setActive(true);
    }

    public void onPause() {
        setActive(false);
    }

    // ---- data ----

    /** Replaces the cells; {@code reset} (a new first page) also drops the loading placeholder. */
    public void setData(Collection<? extends ArticleItem> data, boolean reset) {
        if (reset && getListState() == STATE_LOADING) {
            setListState(0);
        }
        setData(data);
    }

    public void updateData(Collection<? extends ArticleItem> data) {
        setData(data);
    }

    /** Number of cells (header and extra rows not counted). */
    public int getContentItemCount() {
        return getDataCount();
    }

    /** Adapter position of the first cell. */
    public int getDataOffset() {
        return getHeaderCount();
    }

    /** Data index of {@code item}, or -1. */
    public int getPosition(ArticleItem item) {
        return getItemIndex(item);
    }

    public int getDataPosition(ArticleItem item) {
        return getItemIndex(item);
    }

    public int findAdapterPosition(ArticleItem item) {
        return getAdapterPosition(item);
    }

    public int getLayoutPosition(ArticleItem item) {
        return getAdapterPosition(item);
    }

    /** The article with group id {@code groupId} among the cells, or null. */
    public Article findArticleByGroupId(long groupId) {
        for (ArticleItem item : items) {
            if (item != null && item.article != null && item.article.mGroupId == groupId) {
                return item.article;
            }
        }
        return null;
    }

    /** Puts {@code item} at the top of the cells. */
    public void insertItem(ArticleItem item) {
        if (item == null) {
            return;
        }
        boolean wasExtra = getFooterCount() > 0;
        items.add(0, item);
        notifyItemInserted(getHeaderCount());
        updateExtraRow(wasExtra);
    }

    /** Redraws the card of {@code item}. */
    public void refreshItem(ArticleItem item) {
        int position = getAdapterPosition(item);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    /** Removes the first cell whose article has group id {@code groupId}; returns it, or null. */
    public ArticleItem removeItem(long groupId) {
        int index = 0;
        for (Iterator<ArticleItem> it = items.iterator(); it.hasNext(); index++) {
            ArticleItem item = it.next();
            if (item != null && item.article != null && item.article.mGroupId == groupId) {
                it.remove();
                notifyItemRemoved(getHeaderCount() + index);
                return item;
            }
        }
        return null;
    }

    /** Sets the comment count of the articles of group {@code groupId} and redraws their cards. */
    public void updateCommentCount(long groupId, int count) {
        for (ArticleItem item : items) {
            if (item != null && item.article != null && item.article.mGroupId == groupId) {
                item.article.mCommentCount = count;
                refreshItem(item);
            }
        }
    }

    /** Takes the items of the author {@code userId} (a blocked user) out of the page's {@code list} and the cells. */
    public void removeItemsByUser(List<ArticleItem> list, String category, long userId, int listType) {
        String author = String.valueOf(userId);
        removeItems(list, item -> item.article != null && author.equals(item.article.getAuthorId()));
    }

    /** Takes the items whose article has the key {@code itemKey} (a disliked article) out of {@code list} and the cells. */
    public void removeItemsByKey(List<ArticleItem> list, String itemKey, int listType) {
        removeItems(list, item -> item.article != null && item.article.getItemKey().equals(itemKey));
    }

    private void removeItems(List<ArticleItem> list, java.util.function.Predicate<ArticleItem> match) {
        if (list == null) {
            return;
        }
        boolean removed = false;
        for (Iterator<ArticleItem> it = list.iterator(); it.hasNext(); ) {
            ArticleItem item = it.next();
            if (item != null && match.test(item)) {
                it.remove();
                removed = true;
            }
        }
        if (removed) {
            setData(list);
        }
    }

    /** The place that a nearby list shows, or null. */
    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    /**
     * Puts the header row of type (HeaderViews, e.g. 103 the follow channel's) on top of the list
     * and hands its view to callback. enabled false, a type without a header or an adapter not
     * yet on its list adds none.
     */
    public void registerHeaderType(int type, boolean enabled, HeaderHolderCallback callback) {
        View header = enabled && recyclerView != null ? HeaderViews.create(recyclerView.getContext(), type) : null;
        if (header == null) {
            return;
        }
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addHeaderView(header);
        callback.setHeaderView(header);
    }

    // ---- extra row: footer and placeholders ----

    public void setFooter(int layoutRes, FeedCallback callback) {
        boolean wasExtra = getFooterCount() > 0;
        footerLayout = layoutRes;
        footerCallback = callback;
        updateExtraRow(wasExtra);
    }

    public void setLoadingLayout(int layoutRes, FeedCallback callback) {
        boolean wasExtra = getFooterCount() > 0;
        loadingLayout = layoutRes;
        loadingCallback = callback;
        if (items.isEmpty()) {
            setListState(STATE_LOADING);
        }
        updateExtraRow(wasExtra);
    }

    public void setLoadMorePlaceholder(int layoutRes, FeedCallback callback) {
        boolean wasExtra = getFooterCount() > 0;
        loadMoreLayout = layoutRes;
        loadMoreCallback = callback;
        updateExtraRow(wasExtra);
    }

    private int extraRowType() {
        if (loadingLayout != 0 && items.isEmpty() && getListState() == STATE_LOADING) {
            return TYPE_LOADING;
        }
        if (loadMoreLayout != 0) {
            return TYPE_LOAD_MORE;
        }
        // The footer ("Loading…") stands while its page can load more.
        if (footerLayout != 0 && (footerCallback == null || footerCallback.hasMore())) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    private void updateExtraRow(boolean wasExtra) {
        boolean isExtra = getFooterCount() > 0;
        int position = getHeaderCount() + items.size();
        if (wasExtra && !isExtra) {
            notifyItemRemoved(position);
        } else if (!wasExtra && isExtra) {
            notifyItemInserted(position);
        } else if (isExtra) {
            notifyItemChanged(position);
        }
    }

    @Override
    public int getFooterCount() {
        return extraRowType() != 0 ? 1 : 0;
    }

    @Override
    protected int getFooterViewType(int index) {
        return extraRowType();
    }

    @Override
    protected int getCellViewType(ArticleItem item, int index) {
        return cardDelegate != null ? cardDelegate.getItemViewType(item, index) : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        FeedCallback callback;
        switch (viewType) {
            case TYPE_FOOTER:
                layout = footerLayout;
                callback = footerCallback;
                break;
            case TYPE_LOADING:
                layout = loadingLayout;
                callback = loadingCallback;
                break;
            case TYPE_LOAD_MORE:
                layout = loadMoreLayout;
                callback = loadMoreCallback;
                break;
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        if (callback != null) {
            if (viewType == TYPE_FOOTER) {
                callback.onFooterViewCreated(view);
            } else if (viewType == TYPE_LOADING) {
                callback.onLoadingViewInflated(view);
            } else {
                callback.onPlaceholderAttached(view);
            }
        }
        return new PlainHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType) {
        if (cardDelegate == null) {
            throw new IllegalStateException("ArticleListAdapter has no card delegate for view type " + viewType);
        }
        return cardDelegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onBindCellViewHolder(RecyclerView.ViewHolder holder, ArticleItem item, int index) {
        if (cardDelegate != null) {
            cardDelegate.onBindViewHolder(holder, item, index);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (cardDelegate != null && !(holder instanceof PlainHolder)) {
            cardDelegate.onViewRecycled(holder);
        }
        Object item = feedItemOf(holder);
        if (item instanceof com.ss.android.uilib.recyclerview.OnViewRecycledListener) {
            ((com.ss.android.uilib.recyclerview.OnViewRecycledListener) item).onViewRecycled();
        }
        if (item instanceof com.ss.android.uilib.recyclerview.ReleaseAware) {
            ((com.ss.android.uilib.recyclerview.ReleaseAware) item).onRelease();
        }
        if (item instanceof ArticleFeedItem) {
            ((ArticleFeedItem) item).onUnbind();
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Object item = feedItemOf(holder);
        if (item instanceof com.ss.android.uilib.recyclerview.OnViewAttachListener) {
            ((com.ss.android.uilib.recyclerview.OnViewAttachListener) item).onViewAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        Object item = feedItemOf(holder);
        if (item instanceof com.ss.android.uilib.recyclerview.OnViewAttachListener) {
            ((com.ss.android.uilib.recyclerview.OnViewAttachListener) item).onViewDetached();
        }
        if (item instanceof com.ss.android.uilib.recyclerview.DetachAware) {
            ((com.ss.android.uilib.recyclerview.DetachAware) item).onDetached();
        }
    }

    /** The feed item behind a card's view holder, null for the footer and placeholders. */
    private static Object feedItemOf(RecyclerView.ViewHolder holder) {
        return holder instanceof com.ss.android.topbuzz.feed.list.adapter.FeedListItem.Holder
                ? ((com.ss.android.topbuzz.feed.list.adapter.FeedListItem.Holder) holder).getFeedItem() : null;
    }
}
