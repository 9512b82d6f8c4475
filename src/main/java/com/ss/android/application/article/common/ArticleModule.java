package com.ss.android.application.article.common;

/** The article module of a page. */
public class ArticleModule {

}
