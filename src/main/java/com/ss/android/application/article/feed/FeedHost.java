package com.ss.android.application.article.feed;

import com.ss.android.application.article.category.CategoryItem;

/**
 * A page that hosts a feed list: the list asks it for the category it shows.
 */
public interface FeedHost {
    CategoryItem getCategoryItem();
}
