/*
 * Checks that the coupon events card sizes its image from the coupon_card_img_height attribute
 * when one is given, and uses a positive height otherwise. The attribute set is built by
 * Robolectric rather than inflated from XML, so the card's two-argument constructor receives it
 * directly.
 */
package com.ss.android.application

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.dislike.DislikeDialogHelper
import com.ss.android.application.article.dislike.listener.DislikeBtnClickListener
import com.ss.android.application.article.myposts.core.PostLoader
import com.ss.android.application.article.myposts.core.PostRequest
import com.ss.android.application.article.myposts.view.MyDownloadProcessStatusView
import com.ss.android.application.article.myposts.view.MyPostProcessStatusView
import com.ss.android.application.article.notification.NotificationDto
import com.ss.android.application.article.notification.list.LoadRetryListener
import com.ss.android.application.article.notification.list.viewholder.LoadStateViewHolder
import com.ss.android.application.article.notification.list.viewholder.MediaNotificationViewHolder
import com.ss.android.application.callback.DislikeHandler
import com.ss.android.application.callback.IDislikeDialogHelperProvider
import com.ss.android.application.callback.IReasonViewHolderFactory
import com.ss.android.application.callback.TextFilter
import com.ss.android.article.master.id.R
import com.ss.android.article.ugc.upload.UgcUploadStatus
import com.ss.android.article.ugc.upload.UgcUploadTask
import com.ss.android.framework.statistic.params.EventParamHelper
import com.ss.android.uilib.roundcorner.RoundCornerImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CouponCardTest {
    /**
     * A getter, so each use fetches the current Robolectric application rather than one captured
     * when the test object was built.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun couponCardTakesItsImageHeightFromTheAttribute() {
        // The value is given in px, so it needs no density scaling and reaches the image's layout
        // params as exactly 120.
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.coupon_card_img_height, "120px").build()
        val card = com.ss.android.application.app.common.view.CouponEventsCardView(context, attrs)
        assertEquals(120, card.findViewById<View>(R.id.coupon_card_item_img).layoutParams.height)
        // Built without attributes, the card must still give the image a positive height, which
        // rules out 0 and the negative wrap-content and match-parent constants.
        val plain = com.ss.android.application.app.common.view.CouponEventsCardView(context)
        assertTrue(plain.findViewById<View>(R.id.coupon_card_item_img).layoutParams.height > 0)
    }
}
