/*
 * Checks that ImageSizeProvider's category factory builds a CategoryFeedFragment for a category
 * whose items were saved in AppCore. Once attached, the fragment must have an adapter on its
 * article list and hold the saved item itself.
 */
package com.ss.android.application.article.feed

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.category.CategoryItem
import com.ss.android.article.master.id.R
import com.ss.android.topbuzz.feed.category.provider.ImageSizeProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class CategoryFeedFragmentTest {

    @Test
    fun theCategoryPageMadeByTheRegisteredFactoryShowsTheCategorysItems() {
        val item = ArticleItem(0)
        item.article = Article()
        item.article.mGroupId = 7L
        item.article.mItemId = 7L
        // Saved under "sample", the same name passed to CategoryItem below. The fragment must end
        // up holding this exact item object.
        AppCore.getInstance().saveListData(ArticleCardParams().apply { items = listOf(item) }, 1, "sample")

        val fragment = ImageSizeProvider.createCategoryFragment(CategoryItem("sample", null))
        assertTrue(fragment is CategoryFeedFragment)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so requireView on the next line has a view to
        // return.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment!!).commitNow()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.article_list)
        assertNotNull(list.adapter)
        assertTrue((fragment as CategoryFeedFragment).articleItems.contains(item))
    }
}
