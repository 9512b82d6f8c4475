package com.ss.android.application.article.category

import android.content.Context

/**
 * The app's feed categories. [mTabCategories] holds each bottom tab's category list as the
 * server sends it.
 */
class CategoryManager private constructor(val context: Context?) {

    @JvmField
    val mTabCategories = TabCategories()

    /** The same tab categories, under the name the tab fragments use. */
    @JvmField
    val categories: TabCategories = mTabCategories

    /** Hears changes of the category lists. */
    interface Listener {
        fun onCategoriesUpdated()
        fun onCategoryVersionChanged(newVersion: Int)
        fun onCategoryListLoaded()
        fun onCategoryChanged(list: CategoryItem?)
    }

    private val listeners = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Listener, Boolean>())

    /** Adds [listener]; it is held weakly, so a page that goes away drops out by itself. */
    @Synchronized
    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    init {
        mTabCategories.onChanged = {
            val current = synchronized(this) { listeners.toList() }
            current.forEach {
                it.onCategoryListLoaded()
                it.onCategoriesUpdated()
            }
        }
    }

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
