package com.ss.android.application.article.detail;

/** An item that a detail page shows (an article or an ad). */
public class DetailItem {

}
