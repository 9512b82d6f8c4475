package com.ss.android.application.article.article;

import com.ss.android.coremodel.SpipeItem;

/**
 * An article of the feeds.
 */
public class Article extends SpipeItem {
}
