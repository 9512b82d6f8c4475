package com.ss.android.application.article.subscribe;

/**
 * A page that opens the search page when its host's search entry is tapped.
 */
public interface SearchClickListener {
    void onSearchClick();
}
