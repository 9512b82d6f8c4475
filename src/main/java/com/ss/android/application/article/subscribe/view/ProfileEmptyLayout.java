package com.ss.android.application.article.subscribe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The empty state of a follow list: the layout gives its content (a hint text).
 */
public class ProfileEmptyLayout extends FrameLayout {

    public ProfileEmptyLayout(Context context) {
        super(context);
    }

    public ProfileEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
