package com.ss.android.application.article.detail;

import android.content.Intent;
import android.view.MotionEvent;

/**
 * Contract between a detail page and its host. setScrollProgress, setTimestamp, dispatchTouch and
 * onPageVisible have no-op defaults, so implementers may skip them.
 */
public interface DetailCallback {

    void loadUrl(String url);

    void setPageIndex(int i);

    void setTitle(String title);

    default void setTimestamp(long groupId) {
    }

    void setUrl(String url);

    void setStateListener(DetailStateListener stateListener);

    default void setScrollProgress(float progress) {
    }

    boolean isLoading();

    boolean isPageReady();

    /**
     * By default the touch is reported as not handled.
     */
    default boolean dispatchTouch(MotionEvent event) {
        return false;
    }

    default void onPageVisible() {
    }

    void setShareText(String text);

    void onBackPressed();

    void showBars();

    void hideBars();

    void onDestroyView();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPause();

    boolean isFinishing();
}
