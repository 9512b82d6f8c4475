package com.ss.android.application.article.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scroll view of a detail page, which holds its web view and the list under it. */
public abstract class AbsDetailScrollView extends ScrollView {
    public AbsDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
