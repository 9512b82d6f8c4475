package com.ss.android.application.app.mainpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.application.article.category.CategoryManager
import com.ss.android.article.master.id.R
import com.ss.android.framework.AppHolder
import com.ss.android.topbuzz.feed.category.provider.ImageSizeProvider

/**
 * A bottom tab that shows the feed of one category: its categories come from the category
 * manager's list for the tab, and the tab opens on its default category.
 */
abstract class BaseCategoryTabFragment : BaseTabFragment() {

    protected val mCategoryMgr: CategoryManager
        get() = CategoryManager.getInstance(context ?: AppHolder.context)

    /** The tab's categories, by category code. */
    abstract fun getCategoryMap(): Map<String, CategoryItem>

    /** The category the tab opens on. */
    abstract fun getDefaultCategory(): CategoryItem

    /** The tab's name in events. */
    abstract fun getTabName(): String

    /** The server code of the tab's category. */
    abstract fun getCategoryId(): String

    /** Whether the tab keeps one category (no category bar to switch). */
    abstract fun isCategoryFixed(): Boolean

    /** The category shown now. */
    var currentCategory: CategoryItem? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_tab_category_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categories = getCategoryMap()
        val category = categories[getCategoryId()] ?: getDefaultCategory()
        currentCategory = category
        view.findViewById<TextView>(R.id.category_tab_title).text =
            category.getName() ?: getTabName()
        if (savedInstanceState == null) {
            showFeed()
        }
    }

    /** Shows the feed page of the current category (the registered CategoryFragmentFactory's) anew. */
    protected fun showFeed() {
        val feed = currentCategory?.let { ImageSizeProvider.createCategoryFragment(it) }
        if (view == null || feed == null) return
        childFragmentManager.beginTransaction().replace(R.id.category_tab_content, feed).commitAllowingStateLoss()
    }
}
