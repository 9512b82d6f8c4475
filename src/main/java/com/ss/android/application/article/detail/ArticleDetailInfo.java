package com.ss.android.application.article.detail;

import java.util.ArrayList;
import java.util.List;

/**
 * The extras of one article's detail page: whether the action bar (digg, bury, favor) shows, the
 * keywords, the related items and how many of them show before "load more", the ads (AdModels)
 * above and below the article, and whether the reader follows its source.
 */
public class ArticleDetailInfo {
    public long groupId;
    public boolean showDigg = true;
    public int relatedShowCount;
    public ArticleKeywords keywords;
    public final List<RelatedItem> relatedNews = new ArrayList<>();
    public Object topAd;
    public Object bottomAd;
    public boolean isFollowing;

    public ArticleDetailInfo(long groupId) {
        this.groupId = groupId;
    }
}
