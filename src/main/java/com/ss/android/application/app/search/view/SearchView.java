package com.ss.android.application.app.search.view;

/**
 * Listener handed by SearchAdapter to every row holder to report taps and keyboard actions.
 */
public interface SearchView {
    public void onQuerySubmitted(String keyword, String enterFrom);

    public void onQuerySelected(String keyword);

    public void onClearHistory();

    public void hideKeyboard();

    public String getKeyword();
}
