package com.ss.android.application.callback;

/** Operates on the articles of a page. */
public interface ArticleOperator {

}
