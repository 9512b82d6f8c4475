package com.ss.android.topbuzz.feed.category.provider

import androidx.fragment.app.Fragment
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.category.CategoryItem

/**
 * Makes the feed page of a category (the hashtag page's feed tabs use it). The modules register a
 * [CategoryFragmentFactory] each (the hashtag module for its post tabs, the feed module for any category); the
 * first registered one that makes a page for the category wins. Null when none does, and the caller shows a
 * plain page instead.
 */
object ImageSizeProvider {

    @JvmStatic
    fun createCategoryFragment(item: CategoryItem): Fragment? =
        ServiceLocator.getServices(CategoryFragmentFactory::class.java).firstNotNullOfOrNull { it.createCategoryFragment(item) }
}

/** Builds the feed fragment of one category, or null for a category it has none for; the caller sets its arguments. */
interface CategoryFragmentFactory {
    fun createCategoryFragment(item: CategoryItem): Fragment?
}
