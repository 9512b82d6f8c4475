package com.ss.android.topbuzz.feed.list.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.article.article.ArticleItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Base adapter of the feed lists: the cells (ArticleItem) below a row of header views. Adapter
 * positions count the headers first; data indices count only the cells. It knows whether its page
 * is active (resumed) and the list state the page set, which cells read when they are made.
 * Subclasses make and bind the cell holders.
 */
public abstract class TopBuzzListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** View types of headers are HEADER_TYPE_BASE - index; cell view types must not go below it. */
    protected static final int HEADER_TYPE_BASE = -1000;

    protected final List<ArticleItem> items = new ArrayList<>();
    protected final List<View> headerViews = new ArrayList<>();
    private boolean active;
    private int listState;

    /** Whether the page of this list is resumed. */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The state that the page last set on the list (loading, loaded, error ...). */
    public int getListState() {
        return listState;
    }

    public void setListState(int state) {
        this.listState = state;
    }

    /** The cells of the list, in order; the list itself, so changes to it need a notify. */
    /** The category the list shows; null for lists of no category. */
    public com.ss.android.application.article.category.CategoryItem getCurrentCategory() {
        return null;
    }

    public List<ArticleItem> getItems() {
        return items;
    }

    public List<ArticleItem> getCellRefs() {
        return getItems();
    }

    public List<ArticleItem> getItemList() {
        return getItems();
    }

    public List<ArticleItem> getData() {
        return getItems();
    }

    /** Replaces the cells and redraws the list. */
    public void setData(Collection<? extends ArticleItem> data) {
        if (data != items) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        if (view != null && !headerViews.contains(view)) {
            headerViews.add(view);
            notifyItemInserted(headerViews.size() - 1);
        }
    }

    public void removeHeaderView(View view) {
        int index = headerViews.indexOf(view);
        if (index >= 0) {
            headerViews.remove(index);
            notifyItemRemoved(index);
        }
    }

    public int getHeaderCount() {
        return headerViews.size();
    }

    /** Rows after the cells (footer, placeholders); none here. */
    public int getFooterCount() {
        return 0;
    }

    public int getDataCount() {
        return items.size();
    }

    /** The cell at data index {@code index}, or null outside the list. */
    public ArticleItem getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** The data index of {@code item}, or -1. */
    public int getItemIndex(ArticleItem item) {
        return item == null ? -1 : items.indexOf(item);
    }

    /** The adapter position of {@code item} (headers counted), or -1. */
    public int getAdapterPosition(ArticleItem item) {
        int index = getItemIndex(item);
        return index < 0 ? -1 : index + getHeaderCount();
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + items.size() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderCount();
        if (position < headers) {
            return HEADER_TYPE_BASE - position;
        }
        int index = position - headers;
        if (index < items.size()) {
            return getCellViewType(items.get(index), index);
        }
        return getFooterViewType(index - items.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType <= HEADER_TYPE_BASE && HEADER_TYPE_BASE - viewType < headerViews.size()) {
            View header = headerViews.get(HEADER_TYPE_BASE - viewType);
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new PlainHolder(header);
        }
        return onCreateCellViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = position - getHeaderCount();
        if (index >= 0 && index < items.size()) {
            onBindCellViewHolder(holder, items.get(index), index);
        }
    }

    /** The view type of the cell {@code item} at data index {@code index}. */
    protected abstract int getCellViewType(ArticleItem item, int index);

    /** The view type of the row {@code index} after the cells. */
    protected int getFooterViewType(int index) {
        throw new IllegalStateException("no footer row " + index);
    }

    protected abstract RecyclerView.ViewHolder onCreateCellViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindCellViewHolder(RecyclerView.ViewHolder holder, ArticleItem item, int index);

    /** Holder of a row whose view is made outside the adapter (headers, footers). */
    protected static class PlainHolder extends RecyclerView.ViewHolder {
        public PlainHolder(View itemView) {
            super(itemView);
        }
    }
}
