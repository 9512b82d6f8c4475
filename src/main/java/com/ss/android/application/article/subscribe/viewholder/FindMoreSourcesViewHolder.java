/*
 * Holds the find-more-sources view looked up once from a list row, so an adapter can bind it
 * without searching the row again.
 */
package com.ss.android.application.article.subscribe.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.article.master.id.R;

/**
 * Find more sources view holder of subscribe.
 */
public class FindMoreSourcesViewHolder extends RecyclerView.ViewHolder {

    public View findMoreSourcesView;

    public FindMoreSourcesViewHolder(Context appContext, View itemView) {
        super(itemView);

        findMoreSourcesView = itemView.findViewById(R.id.find_more_sources);
    }
}
