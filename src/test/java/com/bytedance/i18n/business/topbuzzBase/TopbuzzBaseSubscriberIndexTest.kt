/*
 * Checks the base module's EventBus index and a comment list view that listens for comment events.
 * The first test sums subscriber method counts over twelve classes. The second binds a list view
 * to group 7 and posts add, show-detail and remove events. The view must ignore comments of other
 * groups and add and remove its own in the presenter. It must also update its text and turn
 * invisible while a comment detail is shown.
 */
package com.bytedance.i18n.business.topbuzzBase

import android.app.Activity
import android.os.Looper
import android.view.View
import com.ss.android.application.article.category.ChannelCategoryView
import com.ss.android.application.article.comment.CommentItem
import com.ss.android.application.article.detail.DetailToolbarView
import com.ss.android.application.article.detail.newdetail.comment.CommentSectionFragment
import com.ss.android.application.article.detail.newdetail.commentdetail.CommentDetailFragment
import com.ss.android.application.article.detail.newdetail.commentdetail.CommentDetailSubscriber
import com.ss.android.application.article.view.feed.OpinionAutoCollapseTextView
import com.ss.android.application.commentbusiness.CommentAddedEvent
import com.ss.android.application.commentbusiness.CommentRemovedEvent
import com.ss.android.application.commentbusiness.comment.list.detail.CommentDetailEvents
import com.ss.android.application.commentbusiness.comment.list.detail.view.CommentDetailView
import com.ss.android.application.commentbusiness.comment.list.detail.view.LikeListView
import com.ss.android.application.commentbusiness.comment.list.list.view.AbsCommentListFragment
import com.ss.android.application.commentbusiness.comment.list.list.view.CommentListView
import com.ss.android.application.commentbusiness.comment.list.presenter.CommentListPresenter
import com.ss.android.application.commentbusiness.like.CommentLikedUserListView
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopbuzzBaseSubscriberIndexTest {

    @Test
    fun everyEntryNamesADeclaredMethod() {
        val index = TopbuzzBaseSubscriberIndex()
        val classes = listOf(
            AbsCommentListFragment::class.java, OpinionAutoCollapseTextView::class.java, CommentSectionFragment::class.java,
            CommentDetailFragment::class.java, CommentDetailSubscriber::class.java, CommentDetailView::class.java,
            CommentListPresenter::class.java, CommentListView::class.java, LikeListView::class.java,
            DetailToolbarView::class.java, CommentLikedUserListView::class.java, ChannelCategoryView::class.java
        )
        // getSubscriberMethods looks each method up by name and event type, and throws if one is missing.
        assertEquals(34, classes.sumOf { index.getSubscriberInfo(it)!!.subscriberMethods.size })
    }

    @Test
    fun commentEventsOfItsGroupChangeTheList() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = CommentListView(activity)
        // Binds the view to group 7; the events below are checked against this id.
        list.bind(7L, 0)
        activity.setContentView(list)
        // Idles the main looper so tasks queued by attaching the view have run before the starting
        // text is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The empty-list text is captured rather than hard-coded, then reused to check that a
        // removal restores it.
        val empty = list.text.toString()

        val other = CommentItem().apply { groupId = 8L }
        EventBus.getDefault().post(CommentAddedEvent(other))
        // A comment for group 8 leaves the text unchanged.
        assertEquals(empty, list.text.toString())

        val comment = CommentItem().apply { groupId = 7L }
        EventBus.getDefault().post(CommentAddedEvent(comment))
        assertEquals(listOf(comment), list.presenter.comments)
        // One comment of group 7 gives the text "1 comment".
        assertEquals("1 comment", list.text.toString())

        EventBus.getDefault().post(CommentDetailEvents.CommentDetailShowEvent())
        // The list goes INVISIBLE, not GONE, while a comment detail is shown.
        assertEquals(View.INVISIBLE, list.visibility)

        EventBus.getDefault().post(CommentRemovedEvent(comment))
        assertEquals(emptyList<CommentItem>(), list.presenter.comments)
        // Removing the only comment empties the presenter's list and brings back the text seen
        // before any comment.
        assertEquals(empty, list.text.toString())
    }
}
