package com.ss.android.application.article.detail;

/**
 * Listens to a detail page's state, as set on a {@link DetailCallback}.
 */
public interface DetailStateListener {
}
