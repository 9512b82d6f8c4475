package com.ss.android.uilib.feed.footer;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** The view holder of a feed list's footer: a tap loads more; the page says when it reset the list or has no more. */
public abstract class AbsFooterViewHolder extends RecyclerView.ViewHolder {
    public AbsFooterViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> onLoadMore());
    }

    /** The next page is wanted. */
    protected abstract void onLoadMore();

    /** The list was loaded anew. */
    protected abstract void onReset();

    /** There is no more to load. */
    protected abstract void onNoMore();
}
