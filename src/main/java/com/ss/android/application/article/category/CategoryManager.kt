package com.ss.android.application.article.category

import android.content.Context

/**
 * The app's feed categories. [mTabCategories] holds each bottom tab's category list as the
 * server sends it.
 */
class CategoryManager private constructor(val context: Context?) {

    @JvmField
    val mTabCategories = TabCategories()

    companion object {
        @Volatile
        private var instance: CategoryManager? = null

        /** The one manager; [context] is kept as its application context. */
        @JvmStatic
        fun getInstance(context: Context?): CategoryManager =
            instance ?: synchronized(this) {
                instance ?: CategoryManager(context?.applicationContext).also { instance = it }
            }
    }
}
