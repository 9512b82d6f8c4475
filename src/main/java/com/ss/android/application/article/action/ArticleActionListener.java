package com.ss.android.application.article.action;

import com.ss.android.application.article.detail.ArticleDetailListener;

/** Listens to the actions taken on an article. */
public interface ArticleActionListener extends ArticleDetailListener {

}
