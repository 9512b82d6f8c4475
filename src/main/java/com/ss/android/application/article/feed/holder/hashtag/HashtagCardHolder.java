package com.ss.android.application.article.feed.holder.hashtag;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/** A card of the hashtag feed; its list holds it in a Wrapper view holder. */
public abstract class HashtagCardHolder {
    protected final View itemView;

    protected HashtagCardHolder(View itemView) {
        this.itemView = itemView;
    }

    /** The view over which the card's video plays; null in a card without video. */
    public abstract View getVideoCover();

    /** The view holder that wraps a hashtag card. */
    public static class Wrapper extends RecyclerView.ViewHolder {
        private final HashtagCardHolder cardHolder;

        public Wrapper(HashtagCardHolder cardHolder) {
            super(cardHolder.itemView);
            this.cardHolder = cardHolder;
        }

        public HashtagCardHolder getCardHolder() {
            return cardHolder;
        }
    }
}
