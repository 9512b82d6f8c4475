package com.ss.android.application.article.feed.holder.feed.venus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.i18n.business.opinions.service.OpinionListItem;
import com.ss.android.application.article.feed.ArticleFeedItem;
import com.ss.android.application.article.feed.list.FeedListContext;
import com.ss.android.article.master.id.R;
import com.ss.android.topbuzz.feed.list.adapter.TopBuzzListAdapter;

/**
 * The opinion list item of the feed (what the opinion service's createListItem makes): a feed card
 * whose view holder is the card's own. Its divider shows while more items follow it.
 */
public class VenusFeedHolder extends ArticleFeedItem implements OpinionListItem {

    public VenusFeedHolder(ViewGroup parent, TopBuzzListAdapter listAdapter, Context context,
                           FeedListContext listContext, int layoutStyle) {
        super(parent, listAdapter, context, listContext, layoutStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.opinion_feed_item_layout_no_image;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        View divider = getViewHolder().itemView.findViewById(R.id.opinion_top_divider);
        if (divider != null) {
            divider.setVisibility(hasMore ? View.VISIBLE : View.GONE);
        }
    }
}
