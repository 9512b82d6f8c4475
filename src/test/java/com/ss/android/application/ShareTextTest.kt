/*
 * Checks how share text is built from a value map. With default templates, the title and share_url
 * are joined by a newline. A common template instead fills its placeholders from the map, the app
 * name resource and the download link. A per-channel template goes through the registry, which
 * returns null for a channel that has none. The template holder is shared state, so defaults are
 * restored before the channel checks.
 */
package com.ss.android.application

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.app.core.SettingsConfig
import com.ss.android.application.article.share.base.ShareConfigHolder
import com.ss.android.application.article.share.provider.ShareRegistry
import com.ss.android.application.article.share.provider.ShareTextSource
import com.ss.android.article.master.id.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ShareTextTest {

    @Test
    fun theShareTextFillsTheTemplateOrFallsBackToTitleAndLink() {
        val source = ServiceLocator.getService(ShareTextSource::class.java)
        val templates = ShareConfigHolder.getInstance().templateConfig
        templates.set(SettingsConfig.ShareTemplates())
        val values = mapOf<String, Any>("title" to "Hi", "share_url" to "u")
        assertEquals("Hi\nu", source.formatShareTextFromMap(values))

        templates.set(SettingsConfig.ShareTemplates().apply {
            commonTemplate = "{app_name}: {article_title} {article_link} {download_link}"
            articleDownloadLink = "d"
            system = "[]{title} {share_url}"
        })
        val appName = RuntimeEnvironment.getApplication().getString(R.string.app_name)
        // Trace: {app_name} becomes the resource string, {article_title} "Hi", {article_link} "u"
        // and {download_link} "d", giving the app name, a colon, then "Hi u d".
        assertEquals("$appName: Hi u d", source.formatShareTextFromMap(values))
        assertEquals("[]Hi u", ShareRegistry.getInstance().formatText("system", mapOf("title" to "Hi", "share_url" to "u")))
        assertEquals(null, ShareRegistry.getInstance().formatText("twitter", mapOf("title" to "Hi")))
        templates.set(SettingsConfig.ShareTemplates())

        assertTrue(source.isChannelEnabled("whatsapp_status"))
        assertFalse(source.isChannelEnabled("snapchat"))
    }
}
