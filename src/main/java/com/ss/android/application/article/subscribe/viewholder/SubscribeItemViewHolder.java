/*
 * Caches the views of one followable list row, namely icon, title, description, follower count,
 * follow button, divider, shining view, progress spinner and hashtag logo, for an adapter to bind.
 * The constructor also styles the spinner once, so every holder starts with a white spinner of
 * thickness 4.
 */
package com.ss.android.application.article.subscribe.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.article.master.id.R;
import com.ss.android.uilib.base.CircularProgressView;
import com.ss.android.uilib.base.SSImageView;
import com.ss.android.uilib.base.SSTextView;
import com.ss.android.uilib.base.ShiningView;

/**
 * View holder for subscribe items that can be subscribed/unsubscribed.
 */
public class SubscribeItemViewHolder extends RecyclerView.ViewHolder {
    public SSTextView followButton;
    public SSImageView icon;
    public TextView titleText;
    public TextView descText;
    public TextView followerNumText;
    public View dividerView;
    /**
     * Plain flag owned by whoever binds the holder; it starts false and nothing here changes it.
     */
    public boolean selected = false;
    public ShiningView shiningView;
    public CircularProgressView loadingProgressView;
    public SSImageView hashtagLogo; // For hashtag

    public SubscribeItemViewHolder(Context appContext, View itemView) {
        super(itemView);

        icon = (SSImageView) itemView.findViewById(R.id.icon);
        titleText = (TextView) itemView.findViewById(R.id.title_txt);
        descText = (TextView) itemView.findViewById(R.id.desc_txt);
        followerNumText = (TextView) itemView.findViewById(R.id.follower_num_txt);
        followButton = (SSTextView) itemView.findViewById(R.id.follow_btn);
        shiningView = (ShiningView) itemView.findViewById(R.id.shining_view);
        dividerView = itemView.findViewById(R.id.divider);
        loadingProgressView = (CircularProgressView) itemView.findViewById(R.id.loading_progress_view);
        // Styled only at construction, so a recycled holder keeps whatever color and thickness
        // were last set on its spinner.
        loadingProgressView.setColor(Color.WHITE);
        loadingProgressView.setThickness(4);
        hashtagLogo = (SSImageView) itemView.findViewById(R.id.hashtag_logo);
    }
}
