package com.ss.android.application.article.article;

/**
 * A feed cell that holds an article.
 */
public class ArticleItem {
    public Article article;
}
