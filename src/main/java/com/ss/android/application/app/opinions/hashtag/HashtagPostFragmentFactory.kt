package com.ss.android.application.app.opinions.hashtag

import androidx.fragment.app.Fragment
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.topbuzz.feed.category.provider.CategoryFragmentFactory

/**
 * Makes the hashtag page's post tabs (HashtagTabs: "520" trending and "521" recent) as
 * [HashtagPostFragment]s; other categories are left to the next factory.
 */
class HashtagPostFragmentFactory : CategoryFragmentFactory {
    override fun createCategoryFragment(item: CategoryItem): Fragment? =
        if (item.category == "520" || item.category == "521") HashtagPostFragment() else null
}
