package com.ss.android.application.article.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.ss.android.topbuzz.feed.list.adapter.FeedListItem;

/** A cell of a feed list whose card can play a video: the views it plays into. */
public abstract class FeedCell implements FeedListItem {
    /** The views that a cell's video uses. */
    public static class Views {
        /** Where the video plays; null in a cell without video. */
        public ViewGroup videoContainer;
        public ImageView coverView;
        public View infoView;
    }

    public final Views views = new Views();

    /** The view holder of a feed cell. */
    public static class Holder extends FeedListItem.Holder {
        private final FeedCell cell;

        public Holder(View itemView, FeedCell cell) {
            super(itemView, cell);
            this.cell = cell;
        }

        public FeedCell getCell() {
            return cell;
        }
    }
}
