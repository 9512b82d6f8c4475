package com.ss.android.topbuzz.feed.category.provider

import androidx.fragment.app.Fragment
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.category.CategoryItem

/**
 * Makes the feed page of a category (the hashtag page's feed tabs use it). The feed module registers a
 * [CategoryFragmentFactory] for its category feed fragment; null when none is registered, and the caller shows
 * a plain page instead.
 */
object ImageSizeProvider {

    @JvmStatic
    fun createCategoryFragment(item: CategoryItem): Fragment? =
        ServiceLocator.getServiceOrNull(CategoryFragmentFactory::class.java)?.createCategoryFragment(item)
}

/** Builds the feed fragment of one category; the caller sets its arguments. */
interface CategoryFragmentFactory {
    fun createCategoryFragment(item: CategoryItem): Fragment?
}
