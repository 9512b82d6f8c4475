/*
 * Checks how PanelExtraDataHelper.prepareExtraData copies an item's panel fields into its
 * extraJson string. Without clean data, all four fields come through. With clean data, the payload
 * is blanked and the flag becomes false, while the template URL stays.
 */
package com.ss.android.application

import com.ss.android.application.article.article.ArticleItem
import com.ss.android.application.article.panel.PanelExtraDataHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PanelExtraDataTest {

    /**
     * Every panel field is set so that each can be found in the output; the data is a JSON string
     * and is expected back unchanged, as a string.
     */
    private fun item() = ArticleItem(0).apply {
        panel.templateUrl = "https://t.example/panel.html"
        panel.dataObj = "{\"score\":1}"
        panel.dataFlag = true
        panel.lastTimestamp = 42L
    }

    @Test
    fun thePanelGoesIntoTheItemsExtraJson() {
        val item = item()
        PanelExtraDataHelper.prepareExtraData(item, false)
        val json = JSONObject(item.extraJson)
        assertEquals("https://t.example/panel.html", json.getString("template_url"))
        assertEquals("{\"score\":1}", json.getString("data"))
        // JSONObject.getString also converts a stored boolean or number to text, so these checks
        // pass whether true and 42 are stored as strings or not.
        assertEquals("true", json.getString("data_flag"))
        assertEquals("42", json.getString("last_timestamp"))
    }

    @Test
    fun cleanDataBlanksThePayloadButKeepsTheTemplate() {
        val item = item()
        PanelExtraDataHelper.prepareExtraData(item, true)
        val json = JSONObject(item.extraJson)
        assertEquals("", json.getString("data"))
        assertEquals("false", json.getString("data_flag"))
        assertEquals("https://t.example/panel.html", json.getString("template_url"))
    }
}
