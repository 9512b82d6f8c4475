/*
 * Checks two behaviors of BuzzBaseTitleView: a tap on its share button reaches the subclass's
 * onShareClicked override, and setShadowVisibility(false) hides the bottom shadow view.
 */
package com.ss.android.buzz

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ss.android.article.master.id.R
import com.ss.android.buzz.topicdetail.view.BuzzBaseTitleView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuzzBaseTitleViewTest {

    @Test
    fun shareTapReachesTheSubclassAndTheShadowHides() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var shares = 0
        // An anonymous subclass counts calls to the override; one tap should give exactly one
        // call.
        val view = object : BuzzBaseTitleView(activity, null, 0) {
            override fun onShareClicked() {
                shares++
            }
        }
        view.findViewById<View>(R.id.toolbar_shareBtn).performClick()
        assertEquals(1, shares)
        view.setShadowVisibility(false)
        // Hidden here means GONE, not INVISIBLE.
        assertEquals(View.GONE, view.findViewById<View>(R.id.topic_detail_bottom_title_shadow).visibility)
    }
}
