package com.ss.android.application.article.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.master.id.R;

/**
 * Makes the rows of a detail page's related items by item type (1: the image above the title,
 * else a small row with the image at the side) and hands each to the callback. For an ad row no
 * view is made: the callback gets null and makes the ad's own view.
 */
public class RelatedItemFactory {
    public interface Callback {
        void onInflated(View view, int itemType, ViewGroup parent);
    }

    private final LayoutInflater inflater;

    public RelatedItemFactory(Activity activity) {
        inflater = LayoutInflater.from(activity);
    }

    public void inflate(boolean inflateView, int itemType, ViewGroup parent, Callback callback) {
        View view = null;
        if (inflateView) {
            int layout = itemType == 1 ? R.layout.related_news_item_large : R.layout.related_news_item_small;
            view = inflater.inflate(layout, parent, false);
        }
        callback.onInflated(view, itemType, parent);
    }
}
