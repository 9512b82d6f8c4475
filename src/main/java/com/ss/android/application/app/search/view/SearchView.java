package com.ss.android.application.app.search.view;

/**
 * Listener handed by SearchAdapter to every row holder to report taps and keyboard actions. The
 * search screen implements it under its own names (onKeywordSearch, onHistoryChange,
 * hideKeyboard2); the names the holders call hand on to them.
 */
public interface SearchView {
    /** Runs a search for keyword; enterFrom names where it came from ("history", "suggestion"). */
    void onKeywordSearch(String keyword, String enterFrom);

    /** A history word was acted on in its row. */
    void onHistoryChange(String keyword);

    void onClearHistory();

    /** Hides the soft keyboard. */
    void hideKeyboard2();

    String getKeyword();

    default void onQuerySubmitted(String keyword, String enterFrom) {
        onKeywordSearch(keyword, enterFrom);
    }

    default void onQuerySelected(String keyword) {
        onHistoryChange(keyword);
    }

    default void hideKeyboard() {
        hideKeyboard2();
    }
}
