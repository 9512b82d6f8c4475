package com.ss.android.application.article.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The status panel of a detail page: a loading spinner shown while the page's content is fetched.
 */
public class DetailStatusView extends FrameLayout {

    /** Asked to load again after an error. */
    public interface StatusViewCallback {
        void onRetry();
    }

    private final ProgressBar progressBar;

    public DetailStatusView(Context context) {
        this(context, null);
    }

    public DetailStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    public boolean isLoading() {
        return progressBar.getVisibility() == VISIBLE;
    }
}
