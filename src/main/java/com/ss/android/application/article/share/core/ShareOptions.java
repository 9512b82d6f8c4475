package com.ss.android.application.article.share.core;

/** How a short-link request runs: with a progress dialog over the page or quietly. */
public final class ShareOptions {
    public final boolean showProgress;

    public ShareOptions(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /** A quiet request, as a copy-link asks. */
    public static ShareOptions defaults() {
        return new ShareOptions(false);
    }
}
