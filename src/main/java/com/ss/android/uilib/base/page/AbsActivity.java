package com.ss.android.uilib.base.page;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.ss.android.framework.statistic.params.EventParamHelper;

/**
 * Base of the app's activities. onCreate runs {@link #initData()}, then, when
 * {@link #getLayoutId()} names a layout, sets it as the content and runs {@link #initViews()}.
 * The status bar is set up through {@link #setupSystemBars()}.
 */
public class AbsActivity extends AppCompatActivity {

    private boolean fitsStatusBar = true;
    private int statusBarColor = 0;
    private boolean hasStatusBarColor = false;
    protected EventParamHelper eventParamHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            setupSystemBars();
            initViews();
        }
    }

    /** The content layout; 0 leaves the content to the subclass. */
    protected int getLayoutId() {
        return 0;
    }

    /** Reads what the page needs (intent extras and the like) before the content is set. */
    protected void initData() {
    }

    /** Binds the views of {@link #getLayoutId()}, right after it is set as the content. */
    protected void initViews() {
    }

    /** Applies the status bar color and the fitting of the content below the status bar. */
    public void setupSystemBars() {
        if (hasStatusBarColor) {
            applyStatusBarColor(statusBarColor);
        }
        applyFitsStatusBar();
    }

    /** Colors the status bar (API 21 and above). */
    public void setStatusBarColor(int color) {
        statusBarColor = color;
        hasStatusBarColor = true;
        applyStatusBarColor(color);
    }

    /** Same as {@link #setStatusBarColor(int)}. */
    public void setStatusBarBgColor(int color) {
        setStatusBarColor(color);
    }

    /** Whether the content is laid out below the status bar rather than under it. */
    public void setFitsStatusBar(boolean fits) {
        fitsStatusBar = fits;
        applyFitsStatusBar();
    }

    /**
     * The page's event parameters: made on first use, named after the page's class and filled
     * with the parameters that the opener wrote into the intent's extras.
     */
    public EventParamHelper getEventParamHelper() {
        if (eventParamHelper == null) {
            eventParamHelper = new EventParamHelper(getClass().getSimpleName());
            if (getIntent() != null) {
                eventParamHelper.readFromBundle(getIntent().getExtras());
            }
        }
        return eventParamHelper;
    }

    /** Same as {@link #getEventParamHelper()}. */
    public EventParamHelper getStatisticHelper() {
        return getEventParamHelper();
    }

    /** Same as {@link #getEventParamHelper()}. */
    public EventParamHelper getPageInfo() {
        return getEventParamHelper();
    }

    /** Same as {@link #getEventParamHelper()}. */
    public EventParamHelper getPageParams() {
        return getEventParamHelper();
    }

    /** The activity as a context, for code that asks any page for its context. */
    public Context getContext() {
        return this;
    }

    /** Puts enterFrom as the page's "enter_from" parameter; without override an existing one stays. */
    public void setEnterFrom(String enterFrom, boolean override) {
        getEventParamHelper().put("enter_from", enterFrom, override);
    }

    /** The page itself, for code that names the page it reports from. */
    public AbsActivity getPage() {
        return this;
    }

    /** Finishing or destroyed: the page takes no more work. */
    public boolean isPageDestroyed() {
        return isFinishing() || isDestroyedCompat();
    }

    /** The page's views are still shown (the page is not destroyed). */
    public boolean isViewValid() {
        return !isPageDestroyed();
    }

    /** Started, and neither finishing nor destroyed. */
    public boolean isActive() {
        return !isFinishing() && !isDestroyedCompat()
                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    private boolean isDestroyedCompat() {
        return getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED;
    }

    private void applyStatusBarColor(int color) {
        Window window = getWindow();
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    private void applyFitsStatusBar() {
        View content = findViewById(android.R.id.content);
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            View root = ((ViewGroup) content).getChildAt(0);
            root.setFitsSystemWindows(fitsStatusBar);
            root.requestApplyInsets();
        }
    }
}
