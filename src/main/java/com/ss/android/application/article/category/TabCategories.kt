package com.ss.android.application.article.category

import com.ss.android.application.app.mainpage.BottomTabResolver

/**
 * Each bottom tab's categories, by tab id (BottomTabResolver's ids), in the server's order and
 * keyed by category code.
 */
class TabCategories {
    private val tabs = HashMap<Int, LinkedHashMap<String, CategoryItem>>()

    /** Called after a tab's categories were replaced (the manager tells its listeners). */
    internal var onChanged: (() -> Unit)? = null

    /** Replaces the categories of tab [tabType]. */
    @Synchronized
    fun setTabCategories(tabType: Int, items: List<CategoryItem>) {
        val map = LinkedHashMap<String, CategoryItem>()
        items.filter { it.category != null && it.isEnabled }.forEach { map[it.category] = it }
        tabs[tabType] = map
        onChanged?.invoke()
    }

    /** The categories of tab [tabType], empty until they are set. */
    @Synchronized
    fun getTabCategories(tabType: Int): Map<String, CategoryItem> = LinkedHashMap(tabs[tabType] ?: emptyMap())

    /**
     * The category tab [tabType] opens on: its first category marked default_add, else its first
     * one, else the tab's own category (BottomTabResolver's category id and tab name).
     */
    @Synchronized
    fun getTabDefaultCategory(tabType: Int): CategoryItem {
        val items = tabs[tabType]?.values
        items?.firstOrNull { it.default_add }?.let { return it }
        items?.firstOrNull()?.let { return it }
        return CategoryItem(BottomTabResolver.getCategoryId(tabType), BottomTabResolver.getTabName(tabType)).apply {
            default_add = true
        }
    }

    /** The category of tab [tabType], the one it opens on (see [getTabDefaultCategory]). */
    fun getItem(tabType: Int): CategoryItem = getTabDefaultCategory(tabType)
}
