package com.ss.android.uilib.feed.footer;

import android.view.View;

/** The footer of a feed list: when it comes on screen (the list's end is reached) or is tapped, the page loads more. */
public abstract class FeedFooter {
    protected final View rootView;

    public FeedFooter(View rootView) {
        this.rootView = rootView;
    }

    /** Starts listening to the footer's view. */
    public void init() {
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onAttachArticle();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onDetachArticle();
            }
        });
        rootView.setOnClickListener(v -> onAttachArticle());
    }

    /** The footer came on screen (or was tapped). */
    protected abstract void onAttachArticle();

    /** The footer left the screen. */
    protected abstract void onDetachArticle();
}
