package com.ss.android.application.article.detail;

import com.ss.android.application.article.article.Article;

/** One related item of a detail page: an article, or an ad (an AdModel). */
public class RelatedItem {
    public Article article;
    public Object ad;

    public boolean isArticle() {
        return article != null && ad == null;
    }

    public boolean isAd() {
        return ad != null;
    }
}
