package com.ss.android.application.article.myposts

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.article.ArticleStyleUtils
import com.ss.android.application.article.myposts.view.MyPostActionDialog
import com.ss.android.article.master.id.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class G6MyPostActionDialogTest {

    private fun show(article: Article): MyPostActionDialog {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return MyPostActionDialog(activity).apply { showWithItem(ArticleItem("", "", 0L, article)) }
    }

    @Test
    fun ownPostOffersShareEditAndDelete() {
        val dialog = show(Article(1, 1, 0))
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.my_post_share_layout).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.my_post_edit_layout).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.my_post_delete_layout).visibility)
    }

    @Test
    fun kolPostCannotBeSharedAndAnUneditablePostHidesEdit() {
        val dialog = show(Article(2, 2, 0).apply {
            mListStyle = ArticleStyleUtils.STYLE_KOL_FIRST
            disableUgcEdit = true
        })
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.my_post_share_layout).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.my_post_edit_layout).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.my_post_delete_layout).visibility)
    }
}
