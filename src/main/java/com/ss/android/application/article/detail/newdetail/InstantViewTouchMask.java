package com.ss.android.application.article.detail.newdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A panel laid over the detail page (an instant hint) that takes the touches made on it, so
 * they do not reach the page below; its own children still get theirs first.
 */
public class InstantViewTouchMask extends FrameLayout {

    public InstantViewTouchMask(Context context) {
        super(context);
    }

    public InstantViewTouchMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return true;
    }
}
