/*
 * A ViewPager that pages vertically by transposing touch coordinates before the base class sees
 * them, so an up/down drag is handled as a left/right swipe. A page transformer cancels the
 * horizontal slide and moves pages along the Y axis instead. Scrolling can be switched off, in
 * which case the pager neither intercepts nor consumes touches.
 */
package com.ss.android.ad.splash.core.interact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class BDASplashVerticalViewPager extends ViewPager {

    private boolean mIsEnableScroll = true;
    private GestureDetector mDetector;

    public BDASplashVerticalViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public BDASplashVerticalViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setEnableScroll(boolean enable) {
        mIsEnableScroll = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mIsEnableScroll) {
            // Swapping a second time restores the original coordinates, so children still get the
            // event in their own frame; e.g. on a 1080x1920 view, (270,1440) becomes (810,480) and
            // then (270,1440) again.
            boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
            swapXY(ev); // return touch coordinates to original reference frame for any child views
            return intercepted;
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //垂直滑动，先把事件交给手势检测器
        if (mIsEnableScroll) {
            // The detector sees the untransposed event. It is used without a null check, so
            // setGestureDetector must be called before touches arrive while scrolling is enabled.
            mDetector.onTouchEvent(ev);
            return super.onTouchEvent(swapXY(ev));
        } else {
            return false;
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Each axis is scaled by proportion rather than swapped raw: on a 1080x1920 view, y=1440
        // is 75% down, giving x=810, which is 75% across.
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;

        ev.setLocation(newX, newY);

        return ev;
    }

    public static class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]

                view.setAlpha(1);

                // Counteract the default slide transition
                view.setTranslationX(view.getWidth() * -position);

                //move the page vertically by its position
                float yPosition = position * view.getHeight();
                view.setTranslationY(yPosition);

            } else { // (1,+Infinity]
                // This page is way off-screen.
                view.setAlpha(0);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any throwable from dispatch is printed, and the event is reported as not handled.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setGestureDetector(GestureDetector detector) {
        mDetector = detector;
    }
}
