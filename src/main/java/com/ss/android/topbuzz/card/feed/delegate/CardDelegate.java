package com.ss.android.topbuzz.card.feed.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.article.article.ArticleItem;

/**
 * Makes the card views of a feed list: the view type of each cell, the holder of each view type,
 * and the binding of a cell to its holder. A feed list adapter hands its cells to it.
 */
public interface CardDelegate {

    /** The view type of the card that shows {@code item} at data index {@code position}. */
    int getItemViewType(ArticleItem item, int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, ArticleItem item, int position);

    /** The holder left the screen and goes back to the pool: cards release images and players. */
    default void onViewRecycled(RecyclerView.ViewHolder holder) {
    }
}
