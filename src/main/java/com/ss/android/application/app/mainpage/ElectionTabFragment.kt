package com.ss.android.application.app.mainpage

import com.ss.android.application.article.category.CategoryItem

/**
 * Bottom tab fragment for tab type 16, showing a fixed set of categories. It builds that set from
 * the tab's categories marked for default adding, and falls back to the tab's default category so
 * the set is never empty.
 */
class ElectionTabFragment : BaseCategoryTabFragment() {

    override fun getTabType(): Int {
        return 16
    }

    override fun getCategoryMap(): Map<String, CategoryItem> {
        val map = mutableMapOf<String, CategoryItem>()
        // Keys each entry by its category field; a later item with the same key replaces an
        // earlier one.
        mCategoryMgr.mTabCategories.getTabCategories(16).values.forEach {
            if (it.default_add) {
                map[it.category] = it
            }
        }

        if (map.isEmpty()) {
            // Uses key "35", the same id getCategoryId returns.
            map["35"] = mCategoryMgr.mTabCategories.getTabDefaultCategory(16)
        }

        return map
    }

    override fun getDefaultCategory(): CategoryItem {
        return mCategoryMgr.mTabCategories.getTabDefaultCategory(getTabType())
    }

    override fun getTabName(): String {
        return "election"
    }

    override fun getCategoryId(): String {
        return "35"
    }

    override fun isCategoryFixed(): Boolean {
        return true
    }


}
