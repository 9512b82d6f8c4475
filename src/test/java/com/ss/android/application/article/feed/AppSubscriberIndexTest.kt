/*
 * Checks two things about the app's EventBus setup. First, the subscriber index must have an entry
 * for each of thirteen subscriber classes, and their subscribe methods must add up to a fixed
 * total. Second, an InnerOpinionFragment is fed two articles through AppCore's saved list data. It
 * must drop the one named by a DislikeArticleEvent posted on the default bus and keep the other.
 */
package com.ss.android.application.article.feed

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.i18n.business.eventbus.AppSubscriberIndex
import com.ss.android.application.app.core.AppCore
import com.ss.android.application.app.football.FootballSubscriber
import com.ss.android.application.app.nativeprofile.NativeProfilePostsFragment
import com.ss.android.application.app.nativeprofile.event.DislikeArticleEvent
import com.ss.android.application.app.opinions.hashtag.HashtagPostFragment
import com.ss.android.application.app.opinions.instream.InnerOpinionFragment
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.favor.FavorListSubscriber
import com.ss.android.application.article.feed.holder.FeedDataHolder
import com.ss.android.application.article.feed.immersive.ImmersiveVideoFeedFragment
import com.ss.android.application.article.feed.immersive.comment.ImmersiveCommentListSubscriber
import com.ss.android.application.article.history.HistoryListSubscriber
import com.ss.android.application.article.liked.LikedListSubscriber
import com.ss.android.application.article.subscribe.SubscribeFollowFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppSubscriberIndexTest {

    @Test
    fun everyEntryResolvesAndTheOpinionStreamDropsADislikedArticle() {
        // subscriberMethods looks each method up by name and event type, and throws if one is missing.
        val index = AppSubscriberIndex()
        // The !! fails the test at once if any of these thirteen classes has no entry in the
        // index.
        val methods = listOf(FeedArticleSubscriber::class.java, InnerOpinionFragment::class.java,
            FeedCategorySubscriber::class.java, FootballSubscriber::class.java, LikedListSubscriber::class.java,
            NativeProfilePostsFragment::class.java, HashtagPostFragment::class.java, SubscribeFollowFragment::class.java,
            ImmersiveVideoFeedFragment::class.java, FeedDataHolder::class.java, FavorListSubscriber::class.java,
            ImmersiveCommentListSubscriber::class.java, HistoryListSubscriber::class.java)
            .sumOf { index.getSubscriberInfo(it)!!.subscriberMethods.size }
        // 59 is the total over all thirteen classes. Adding or removing a subscribe method in any
        // of them changes it, so this number must change with it.
        assertEquals(59, methods)

        // The two items get different group and item ids (1 and 2), so the event can name just one
        // of them.
        val kept = ArticleItem(0).apply { article = Article().apply { mGroupId = 1L; mItemId = 1L } }
        val disliked = ArticleItem(0).apply { article = Article().apply { mGroupId = 2L; mItemId = 2L } }
        // The list is saved under category "hx". The fragment receives the same value as its
        // "category" argument on the next line, and that is how it finds these items.
        AppCore.getInstance().saveListData(ArticleCardParams().apply { items = listOf(kept, disliked) }, 1, "hx")
        val fragment = InnerOpinionFragment().apply { arguments = Bundle().apply { putString("category", "hx") } }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its item list is filled before the
        // first assertion and before the event is posted.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertTrue(fragment.articleItems.contains(disliked))

        // The check comes straight after post, so the fragment's handling of the event must finish
        // inside post.
        EventBus.getDefault().post(DislikeArticleEvent(disliked.article.itemKey, null))
        assertFalse(fragment.articleItems.contains(disliked))
        // The kept item must still be present, which shows the event removes by item key rather
        // than clearing the list.
        assertTrue(fragment.articleItems.contains(kept))
    }
}
