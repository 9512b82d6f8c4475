/*
 * Adds a centred, full-size retry message to DetailStatusView that starts hidden; showError ends
 * the loading state and shows it, and a tap hides it and calls the callback.
 */
package com.ss.android.application.article.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.ss.android.article.master.id.R;

/**
 * The detail page's status panel with an error state: a "tap to retry" message whose tap hides it
 * and asks the callback to load again.
 */
public class ArticleDetailStatusView extends DetailStatusView {

    private final TextView errorView;
    private StatusViewCallback statusViewCallback;

    public ArticleDetailStatusView(Context context) {
        this(context, null);
    }

    public ArticleDetailStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorView = new TextView(context);
        errorView.setText(R.string.load_failed_retry);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(GONE);
        // The message hides before onRetry runs, so a retry that fails again must call showError
        // to show it once more.
        errorView.setOnClickListener(v -> {
            errorView.setVisibility(GONE);
            if (statusViewCallback != null) {
                statusViewCallback.onRetry();
            }
        });
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * The callback may stay null; a tap then only hides the message.
     */
    public void setStatusViewCallback(StatusViewCallback callback) {
        statusViewCallback = callback;
    }

    public void showError() {
        // Loading ends first, so the spinner and the error message are not shown together.
        hideLoading();
        errorView.setVisibility(VISIBLE);
    }
}
