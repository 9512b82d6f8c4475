package com.ss.android.buzz

import com.ss.android.buzz.BuzzArticle
import com.ss.android.buzz.article.watermark.getSaveWaterMarkMaterial
import com.ss.android.buzz.watermark.material.WaterMarkMaterial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WaterMarkMaterialTest {

    @Test
    fun canvasClassMarksAPhotoAndTheRepostsClassWins() {
        val context = RuntimeEnvironment.getApplication()
        val article = BuzzArticle().apply { articleClass = "Canvas" }
        val photo = article.getSaveWaterMarkMaterial(context, "http://img", false) as WaterMarkMaterial
        assertTrue(photo.isPhoto)
        assertEquals("", photo.user.authorName)
        assertEquals("http://img", photo.imageUrl)

        article.repostArticle = BuzzArticle().apply { articleClass = "video" }
        val repost = article.getSaveWaterMarkMaterial(context, "http://img", true) as WaterMarkMaterial
        assertFalse(repost.isPhoto)
        assertTrue(repost.isOriginUgc)
    }
}
