/*
 * Robolectric tests of OpinionImageViewerActivity opened the way an opinion card opens it.
 * OpinionDetailPresenter.openPhotoViewer starts the viewer. The test takes the recorded intent and
 * builds the activity from it. It checks the starting page, the page count, comment count events
 * sent through the default EventBus, and the comment button's result when opened from a detail
 * page.
 */
package com.ss.android.application.app.opinions.imageviewer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.ixigua.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.app.opinions.presenter.OpinionDetailPresenter
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.detail.DetailToolbarView
import com.ss.android.application.article.feed.ArticleCardParams
import com.ss.android.application.commentbusiness.CommentCountEvents
import com.ss.android.article.master.id.R
import com.ss.android.framework.image.GalleryImage
import com.ss.android.framework.image.ImageInfo
import com.ss.android.framework.statistic.params.EventParamHelper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpinionImageViewerTest {

    /**
     * Images differ only by the name in their URL.
     */
    private fun image(name: String) = ImageInfo("https://img.example/$name.jpg", null)

    /**
     * The item id is the group id plus one. There are `originals` gallery images, named o1…, and
     * `thumbnails` thumbnail images, named t1…. The comment count starts at 10.
     */
    private fun article(groupId: Long, originals: Int, thumbnails: Int) = Article(groupId, groupId + 1, 0).apply {
        mArticleClass = "Gallery"
        mCommentCount = 10
        mGallery = (1..originals).map { GalleryImage("", image("o$it")) }
        mImageInfoList = (1..thumbnails).map { image("t$it") }
    }

    /** Opens the viewer the way an opinion card's image does, and gives the intent it started. */
    private fun openFromCard(article: Article, position: Int, fromFeed: Boolean): Intent {
        val app = RuntimeEnvironment.getApplication()
        // A one-item list at position 0, so the card points at the given article.
        val params = ArticleCardParams().apply {
            list = listOf(ArticleItem(0).also { it.article = article })
            this.position = 0
        }
        OpinionDetailPresenter.openPhotoViewer(
            params, 1, "viewer-${article.mGroupId}", article.mGroupId, position, app, fromFeed, EventParamHelper("viewer")
        )
        // Robolectric does not launch the activity, so the recorded intent is returned for the
        // test to build it.
        return shadowOf(app).nextStartedActivity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun photoViewerRouteOpensTheViewerAtTheTappedImage() {
        // Tapping image index 1 of 3 opens the pager at item 1.
        val intent = openFromCard(article(7L, 3, 3), 1, true)
        assertEquals(OpinionImageViewerActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(OpinionImageViewerActivity::class.java, intent).setup().get()
        idle()
        val pager = activity.findViewById<CatchExceptionViewPager>(R.id.view_pager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        // The label is one-based: index 1 of 3 reads "2/3".
        assertEquals("2/3", activity.findViewById<TextView>(R.id.opinion_image_index_tips).text.toString())
    }

    @Test
    fun fewerOriginalsThanThumbnailsPagesTheThumbnails() {
        val activity = Robolectric.buildActivity(
            OpinionImageViewerActivity::class.java, openFromCard(article(17L, 1, 4), 0, true)
        ).setup().get()
        idle()
        val pager = activity.findViewById<CatchExceptionViewPager>(R.id.view_pager)
        assertEquals(4, pager.adapter!!.count)
        assertEquals("1/4", activity.findViewById<TextView>(R.id.opinion_image_index_tips).text.toString())
    }

    @Test
    fun aCountDeltaIsAddedToTheKnownCountAndOtherGroupsAreIgnored() {
        val shown = article(27L, 2, 2)
        val controller = Robolectric.buildActivity(
            OpinionImageViewerActivity::class.java, openFromCard(shown, 0, true)
        ).setup()
        idle()

        // An event for group 99 does not touch the shown group 27, so its count stays 10.
        EventBus.getDefault().post(CommentCountEvents(99L, 50, 0))
        assertEquals(10, shown.mCommentCount)

        // The event for group 27 has -1 in its count slot and 2 as its delta.
        val delta = CommentCountEvents(27L, -1, 2)
        EventBus.getDefault().post(delta)
        // The delta is added to the known count: 10 + 2 = 12. The event itself reports 12.
        assertEquals(12, delta.count())
        assertEquals(12, shown.mCommentCount)
        // Takes the activity through pause, stop and destroy once the events have been checked.
        controller.pause().stop().destroy()
    }

    @Test
    fun commentButtonFromADetailPageGoesBackToItsComments() {
        // fromFeed false means the viewer was opened from a detail page.
        val activity = Robolectric.buildActivity(
            OpinionImageViewerActivity::class.java, openFromCard(article(37L, 2, 2), 0, false)
        ).setup().get()
        idle()
        val toolbar = activity.findViewById<DetailToolbarView>(R.id.opinion_image_viewer_tool_bar)
        // The toolbar's second child holds the buttons, and its first button is the comment
        // button.
        val buttons = toolbar.getChildAt(1) as LinearLayout
        buttons.getChildAt(0).performClick()

        // Instead of opening comments itself, the viewer finishes with RESULT_OK and
        // is_to_view_comment set, so the detail page can show its comments.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("is_to_view_comment", false))
    }
}
