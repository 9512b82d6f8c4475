package com.ss.android.application.callback;

/** Measures the time a page is shown. */
public interface PageStats {
    void setScene(int scene);
    void resume();
    void release();
}
