package com.ss.android.uilib.feed;

import android.content.Context;
import android.util.AttributeSet;

/** The pull-to-refresh layout of a feed: its list says when it is at the top, and only then may a pull refresh it. */
public class SwipeRefreshLayoutCustom extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {
    /** Tells whether the list shows its top. */
    public interface ListContentCallback {
        boolean isAtTop();
    }

    private ListContentCallback listContentCallback;

    public SwipeRefreshLayoutCustom(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListContentCallback(ListContentCallback callback) {
        listContentCallback = callback;
    }

    @Override
    public boolean canChildScrollUp() {
        if (listContentCallback != null) {
            return !listContentCallback.isAtTop();
        }
        return super.canChildScrollUp();
    }
}
