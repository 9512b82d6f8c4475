package com.ss.android.uilib.feed.adapter;

import android.widget.BaseAdapter;

/** The adapter of the list a page shows its feed items in (a detail page's related items). */
public abstract class FeedAdapter extends BaseAdapter {
}
