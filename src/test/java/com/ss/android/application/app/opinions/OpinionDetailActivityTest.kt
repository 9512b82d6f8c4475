/*
 * Opens OpinionDetailActivity on one saved article and checks which body view it puts first in
 * opinion_layout. open saves a one-item list in AppCore under list type 1 and a key. It then
 * passes that same type and key as intent extras, so the activity reads the cell back from
 * AppCore. The save must therefore happen before the activity is built. Each test uses its own
 * key.
 */
package com.ss.android.application.app.opinions

import android.content.Intent
import android.view.ViewGroup
import org.robolectric.RuntimeEnvironment
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.opinions.detail.OpinionDetailActivity
import com.ss.android.application.app.opinions.feed.view.OpinionBodyDoubleImageView
import com.ss.android.application.app.opinions.feed.view.OpinionBodyRepostNoImageView
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.article.master.id.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpinionDetailActivityTest {

    private fun open(style: Int, key: String): ViewGroup {
        val cell = ArticleItem("test", null, 0L, Article(1L, 1L, 0).apply { mListStyle = style })
        AppCore.getInstance().saveArticleListData(ArticleCardParams().apply { list = listOf(cell); position = 0 }, 1, key)
        val intent = Intent(RuntimeEnvironment.getApplication(), OpinionDetailActivity::class.java)
            .putExtra("list_type", 1).putExtra("article_list_data_key", key)
        val activity = Robolectric.buildActivity(OpinionDetailActivity::class.java, intent).setup().get()
        return activity.findViewById(R.id.opinion_layout)
    }

    @Test
    fun postShowsItsBody() {
        // Style 49 puts the double-image body first.
        assertTrue(open(49, "opinion-post").getChildAt(0) is OpinionBodyDoubleImageView)
    }

    @Test
    fun repostShowsTheRepostBody() {
        // Style 54 is shown as a repost. With no repost article set on the cell, the no-image
        // repost body appears.
        assertTrue(open(54, "opinion-repost").getChildAt(0) is OpinionBodyRepostNoImageView)
    }
}
