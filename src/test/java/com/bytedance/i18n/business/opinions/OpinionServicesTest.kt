/*
 * Checks that a UGC post draft builds rich text from the open URL in its intent. The URL carries
 * user and hashtag query parameters, and the text places the mention before the hashtag with a
 * span for each.
 */
package com.bytedance.i18n.business.opinions

import android.content.Intent
import com.bytedance.i18n.business.opinions.service.OpinionService
import com.bytedance.i18n.business.opinions.service.OpinionServiceLocator
import com.bytedance.i18n.business.opinions.service.OpinionSettingService
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.opinion.OpinionServiceImpl
import com.ss.android.application.article.opinion.ugc.UgcPostDraft
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import com.ss.android.application.article.opinion.OpinionRouter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OpinionServicesTest {

    @Test
    fun draftBuildsMentionsThenHashtagsFromTheOpenUrl() {
        val intent = Intent().putExtra(
            "KEY_ENTER_UGC_POST_PAGE_OPEN_URL",
            "sslocal://ugc_post?user_id=42&user_name=amy&hashtag_name=foo"
        )
        val draft = UgcPostDraft()
        draft.loadFromIntent(intent)
        val bean = draft.buildRichText()!!
        // The content is " @amy #foo ": a leading space, then the mention and the hashtag, each
        // followed by a space.
        assertEquals(" @amy #foo ", bean.content)
        val spans = bean.richSpans!!
        assertEquals(2, spans.size)
        // The mention span covers "@amy": it starts at 1, after the leading space, has length 4
        // and carries user id 42 from the URL.
        assertEquals(1, spans[0].start)
        assertEquals(4, spans[0].length)
        assertEquals(42L, spans[0].userId)
        // The hashtag span "#foo" starts at 6 (1 for the space, 4 for @amy, 1 more space) and has
        // length 4.
        assertEquals(6, spans[1].start)
        assertEquals(4, spans[1].length)
    }
}
