package com.ss.android.framework.page.slideback;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.ss.android.article.master.id.R;
import com.ss.android.uilib.base.page.AbsActivity;
import com.ss.android.uilib.utils.StatusBarHelper;

/**
 * An activity that the user closes by swiping right from the left edge of the screen. Pages
 * whose content scrolls sideways turn it off while they scroll with {@link #setSlideEnabled}.
 */
public class AbsSlideBackActivity extends AbsActivity {

    /** Width of the left edge, in dp, where a swipe may start. */
    private static final float EDGE_DP = 24f;
    /** Share of the screen width that the swipe must cross to close the page. */
    private static final float CLOSE_FRACTION = 0.3f;

    /** The title bar's views ("title", "back", "title_bar_shadow"), when the page's layout has them. */
    protected TextView titleView;
    protected View backView;
    protected View topShadow;
    protected final StatusBarHelper statusBarHelper = new StatusBarHelper(this);

    private boolean slideEnabled = true;
    private boolean tracking = false;
    private boolean sliding = false;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;

    @Override
    protected void initViews() {
        super.initViews();
        View title = findViewById(R.id.title);
        titleView = title instanceof TextView ? (TextView) title : null;
        backView = findViewById(R.id.back);
        topShadow = findViewById(R.id.title_bar_shadow);
    }

    /** The page's title shows in its title bar. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setSlideEnabled(boolean enabled) {
        slideEnabled = enabled;
        if (!enabled) {
            resetTracking();
        }
    }

    /** Same as {@link #setSlideEnabled(boolean)}. */
    public void setSlideBackEnabled(boolean enabled) {
        setSlideEnabled(enabled);
    }


    /** Called when a swipe closes the page; pages holding web history override it. */
    protected void closeAllWebPages() {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideEnabled && handleSlide(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean handleSlide(MotionEvent ev) {
        float density = getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetTracking();
                if (ev.getX() <= EDGE_DP * density) {
                    tracking = true;
                    downX = ev.getX();
                    downY = ev.getY();
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) {
                    return false;
                }
                velocityTracker.addMovement(ev);
                float dx = ev.getX() - downX;
                float dy = Math.abs(ev.getY() - downY);
                int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                if (!sliding) {
                    if (dy > slop && dy > dx) {
                        // A vertical move belongs to the content.
                        resetTracking();
                        return false;
                    }
                    if (dx > slop) {
                        sliding = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                return sliding;
            case MotionEvent.ACTION_UP:
                if (!sliding) {
                    resetTracking();
                    return false;
                }
                velocityTracker.addMovement(ev);
                velocityTracker.computeCurrentVelocity(1000);
                float distance = ev.getX() - downX;
                float width = getResources().getDisplayMetrics().widthPixels;
                boolean fling = velocityTracker.getXVelocity()
                        > ViewConfiguration.get(this).getScaledMinimumFlingVelocity() * 4;
                resetTracking();
                if (distance > width * CLOSE_FRACTION || (fling && distance > 0)) {
                    closeAllWebPages();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                boolean wasSliding = sliding;
                resetTracking();
                return wasSliding;
            default:
                return sliding;
        }
    }

    private void resetTracking() {
        tracking = false;
        sliding = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
