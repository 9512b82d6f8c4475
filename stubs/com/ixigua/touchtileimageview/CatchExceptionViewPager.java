// Stands in for the ixigua TouchTileImageView SDK (com.ixigua.touchtileimageview), which no registry
// serves: the image pager that survives the touch errors zoomable pages cause.
package com.ixigua.touchtileimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A pager whose touch handling never crashes: a multi-touch gesture that a zoomable page has
 * consumed leaves the pager with a pointer index it no longer knows, and ViewPager then throws
 * IllegalArgumentException; that event is dropped instead.
 */
public class CatchExceptionViewPager extends FixScrollJumpViewPager {

    public CatchExceptionViewPager(Context context) {
        super(context);
    }

    public CatchExceptionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
