/*
 * Tests ShareSchemeHandler.handleDetailUri, which copies a detail link's query values into an
 * Intent's extras and returns a parameter helper, or null when it refuses. A full link shows how
 * each query value is mapped. A link without group_id, or a null intent, shows the refusals.
 */
package com.ss.android.application.app.schema.share

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShareSchemeHandlerTest {

    @Test
    fun aDetailLinkFillsTheDetailPagesExtrasAndParams() {
        val intent = Intent()
        val uri = Uri.parse("bytedance://detail?group_id=12&item_id=34&showcomment=1&impr_id=i9")
        val helper = ShareSchemeHandler.handleDetailUri(intent, uri, null)!!

        assertEquals(12L, intent.getLongExtra("group_id", 0))
        assertEquals(34L, intent.getLongExtra("item_id", 0))
        // showcomment=1 becomes the section extra comment. impr_id is wrapped into the log_extra
        // JSON under Impr ID and is also copied into the returned helper.
        assertEquals("comment", intent.getStringExtra("section"))
        assertEquals("{\"Source\":\"Open Url\"}", intent.getStringExtra("detail_source"))
        assertEquals("{\"Impr ID\":\"i9\"}", intent.getStringExtra("log_extra"))
        assertEquals("click_open_url", helper.getString("enter_from"))
        assertEquals("i9", helper.getString("impr_id"))
    }

    @Test
    fun withoutAGroupIdNothingIsWritten() {
        val intent = Intent()
        assertNull(ShareSchemeHandler.handleDetailUri(intent, Uri.parse("bytedance://detail?item_id=3"), null))
        // item_id was in the link, yet no extra appears, so the group_id check runs before any
        // extra is put.
        assertFalse(intent.hasExtra("item_id"))
        assertNull(ShareSchemeHandler.handleDetailUri(null, Uri.parse("bytedance://detail?group_id=3"), null))
    }
}
