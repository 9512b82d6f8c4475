package com.ss.android.buzz.db

/**
 * The category DAO over the feedcategory table (the second-level feed categories of each locale).
 * BuzzDb returns it from getCategoryDao.
 */
interface FeedCategoryDao : CategoryDao
