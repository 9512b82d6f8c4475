/*
 * Caches the title text and the add icon of a subscribe list header row, looked up once at
 * construction so an adapter can bind them without searching the row again.
 */
package com.ss.android.application.article.subscribe.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.article.master.id.R;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSTextView;

/**
 * View holder for subscribe header.
 */
public class SubscribeHeaderViewHolder extends RecyclerView.ViewHolder {

    public SSTextView titleView;
    public SSImageView addIconView;

    public SubscribeHeaderViewHolder(Context appContext, View itemView) {
        super(itemView);

        titleView = (SSTextView) itemView.findViewById(R.id.subscribe_header_title);
        addIconView = (SSImageView) itemView.findViewById(R.id.subscribe_header_add_icon);
    }
}
