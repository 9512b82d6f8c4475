package com.ss.android.application.article.ad.util;

import com.ss.android.application.article.ad.model.ad.AdModel;
import com.ss.android.application.article.article.Article;
import com.ss.android.application.article.detail.ArticleDetailInfo;
import com.ss.android.application.article.detail.RelatedItem;

/** Ties the ads of a detail page's info to the article that the page shows. */
public final class AdBindingUtils {
    private AdBindingUtils() {
    }

    /** Gives the info's top, bottom and related ads the article's group id (nothing for nulls). */
    public static void bindArticle(ArticleDetailInfo info, Article article) {
        if (info == null || article == null) {
            return;
        }
        bind(info.topAd, article);
        bind(info.bottomAd, article);
        if (info.relatedNews != null) {
            for (RelatedItem item : info.relatedNews) {
                if (item != null) {
                    bind(item.ad, article);
                }
            }
        }
    }

    private static void bind(Object ad, Article article) {
        if (ad instanceof AdModel) {
            ((AdModel) ad).mDetailGroupId = article.mGroupId;
        }
    }
}
