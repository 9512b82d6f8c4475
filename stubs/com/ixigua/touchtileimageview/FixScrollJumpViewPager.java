// Stands in for the ixigua TouchTileImageView SDK (com.ixigua.touchtileimageview), which no registry
// serves: the SDK's pager for image pages, here AndroidX's ViewPager.
package com.ixigua.touchtileimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class FixScrollJumpViewPager extends ViewPager {

    /** A page-change listener of this pager; it is a ViewPager listener as well. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    public FixScrollJumpViewPager(Context context) {
        super(context);
    }

    public FixScrollJumpViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
