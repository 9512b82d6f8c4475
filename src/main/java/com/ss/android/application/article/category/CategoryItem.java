package com.ss.android.application.article.category;

/**
 * A feed category (a channel of the main page's tabs).
 */
public class CategoryItem {
}
