package com.ss.android.application.app.opinions

import android.content.Context
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.ss.android.application.app.opinions.feed.view.OpinionHeadView
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.article.article.Article
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.framework.statistic.params.EventParamHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpinionHeadViewTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun headView() = OpinionHeadView(context).apply { setEventParamHelper(EventParamHelper("test")) }

    @Test
    fun hashtagPostShowsTheHashtag() {
        val view = headView()
        view.bindForOpinion(Article(1L, 1L, 0).apply {
            hashtagInfo = HashtagDetail().apply { id = 3L; name = "news" }
        }, true, false)
        assertEquals("#news", view.mSourceName?.text.toString())
        assertEquals(View.VISIBLE, view.mSourceHashtagLogo?.visibility)
    }

    @Test
    fun userPostShowsFollowUntilFollowed() {
        val view = headView()
        val article = Article(1L, 1L, 0).apply {
            mSubscribeItem = SubscribeItem().apply { id = 5L; name = "ann" }
            mPublishTime = System.currentTimeMillis() / 1000
        }
        view.bindData(article, true, false)
        assertEquals(View.VISIBLE, view.mFollowBtn?.visibility)
        view.showFollowLoading()
        view.onEntityChanged(5L, true)
        assertEquals(1, article.mUserSubscription)
        assertEquals(true, view.mFollowBtn?.isSelected)
        assertEquals(true, view.mFollowBtn?.isEnabled)
    }
}
