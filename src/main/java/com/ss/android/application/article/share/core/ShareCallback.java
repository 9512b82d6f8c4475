package com.ss.android.application.article.share.core;

/** The answer of a short-link request: the short link, or a failure (the long link is shared then). */
public interface ShareCallback {
    void onSuccess(String shortUrl);

    /** The request failed; implementations take this or {@link #onFailed}. */
    default void onFailure() {
        onFailed();
    }

    /** Same as {@link #onFailure}, under the name some callers implement. */
    default void onFailed() {
    }
}
