package com.ss.android.application.article.subscribe;

/**
 * The follow tab's category list page (sources and topics to follow, by category). An
 * implementation is a Fragment; the subscribe service makes it.
 */
public interface SubscribeCategoryListPage {
    /** The top bar's right button was tapped while the page is shown. */
    void onTopRightButtonClick();
}
