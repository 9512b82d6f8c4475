package com.ss.android.application.article.action;

/** Listens to the actions taken on an article. */
public interface ArticleActionListener {

}
