package com.ss.android.application.i13b

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
class I13bPiecesTest {

    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun loadStateRowShowsLoadingThenAnErrorWithRetry() {
        val row = FrameLayout(context).apply {
            listOf(R.id.ss_loading to com.ss.android.uilib.base.CircularProgressView(context),
                R.id.ss_text to com.ss.android.uilib.base.SSTextView(context),
                R.id.ss_retry to Button(context), R.id.ss_alt_view to View(context),
                R.id.ss_more to View(context), R.id.write_comment_tip to View(context)
            ).forEach { (id, v) -> v.id = id; addView(v) }
        }
        val holder = LoadStateViewHolder(row)
        var retries = 0
        holder.setRetryListener(object : LoadRetryListener {
            override fun onRetry() { retries++ }
        })
        holder.showState(2)
        assertEquals(View.VISIBLE, holder.retryButton.visibility)
        assertEquals(context.getString(R.string.ss_error_network_error), holder.textView.text.toString())
        holder.retryButton.performClick()
        assertEquals(1, retries)
        holder.showState(0)
        assertEquals(View.VISIBLE, holder.loadingView.visibility)
        assertEquals(View.GONE, holder.retryButton.visibility)
    }

    @Test
    fun mediaRowHidesTheIconWithoutAThumbnail() {
        val row = FrameLayout(context).apply { addView(RoundCornerImageView(context).apply { id = R.id.notification_media_icon }) }
        val holder = MediaNotificationViewHolder(row)
        holder.bindNotification(NotificationDto.NotificationItem())
        assertEquals(View.GONE, holder.mediaIcon.visibility)
        holder.bindNotification(NotificationDto.NotificationItem().apply {
            mContentMedia = NotificationDto.ContentMedia().apply { mRefThumbUrl = "file:///none.png" }
        })
        assertEquals(View.VISIBLE, holder.mediaIcon.visibility)
    }

    @Test
    fun myPostStatusViewsShowProgressAndFailure() {
        val view = MyPostProcessStatusView(context)
        val info = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo::class.java)) { _, _, _ -> null }
            as com.ss.android.article.ugc.upload.publishinfo.UgcPublishInfo
        val task = UgcUploadTask("0", android.os.Bundle(), info, com.ss.android.article.ugc.bean.UgcEventExtras())
        task.status = UgcUploadStatus.UPLOADING
        task.progress = 60
        view.bindTask(task)
        assertEquals("60%", view.findViewById<TextView>(R.id.pgc_upload_status_text).text.toString())
        assertEquals(60, view.findViewById<ProgressBar>(R.id.pgc_upload_progressbar).progress)
        task.status = UgcUploadStatus.FAILED
        view.bindTask(task)
        assertEquals("Failed", view.findViewById<TextView>(R.id.pgc_upload_status_text).text.toString())

        val download = MyDownloadProcessStatusView(context)
        download.setProgress(35)
        assertEquals(35, download.progress)
        download.setProgress(-1)
        assertEquals(35, download.progress)
        download.reset()
        assertEquals(0, download.progress)
        assertEquals(View.VISIBLE, download.findViewById<View>(R.id.download_status_icon).visibility)
    }

    @Test
    fun postRequestNamesTheDeleteApiAndTheItem() {
        val params = PostRequest().apply { itemId = "42" }.toParams()
        assertTrue(params["url"]!!.endsWith("/article/pgc/delete"))
        assertEquals("42", params["item_id"])
        val ok = PostLoader.PostResponse.parse("""{"data":{"code":0,"item_id":"42"}}""")!!
        assertEquals(0, ok.code)
        assertEquals("42", ok.itemId)
        assertNull(PostLoader.PostResponse.parse("not json"))
    }

    @Test
    fun dislikeDialogMarksTheArticleAndCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = ServiceLocator.getService(IDislikeDialogHelperProvider::class.java).getDislikeDialogHelper()
        assertTrue(ServiceLocator.getService(DislikeHandler::class.java) is DislikeDialogHelper)
        val article = Article()
        helper.showDislike(activity, article, object : DislikeBtnClickListener {}, null, null, EventParamHelper(), null)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = helper.dialog
        assertNotNull(dialog)
        val list = findRecycler(dialog!!.window!!.decorView)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 800)
        assertEquals(2, list.childCount)
        val first = list.getChildAt(0)
        assertEquals(context.getString(R.string.i13b_dislike_not_interested),
            first.findViewById<TextView>(R.id.tv_buzz_report_dislike_item).text.toString())
        first.performClick()
        assertTrue(article.mUserDislike)
        assertNull(helper.dialog)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun feedActionTextGivesTheReasonLabelOrNothing() {
        val filter = ServiceLocator.getService(TextFilter::class.java)
        assertEquals("Not interested", filter.filterText("""{"id":1,"text":"Not interested"}"""))
        assertEquals("", filter.filterText("plain text"))
        val reason = ServiceLocator.getService(IReasonViewHolderFactory::class.java).createViewHolder(context)
        var clicked = -1
        reason.bind(com.ss.android.application.article.buzzad.model.AdDislikeAndReportReason(3, "Seen it"), 5) { _, p -> clicked = p }
        reason.view.performClick()
        assertEquals(5, clicked)
        assertTrue(reason.isChecked)
    }

    @Test
    fun couponCardTakesItsImageHeightFromTheAttribute() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.coupon_card_img_height, "120px").build()
        val card = com.ss.android.application.app.common.view.CouponEventsCardView(context, attrs)
        assertEquals(120, card.findViewById<View>(R.id.coupon_card_item_img).layoutParams.height)
        val plain = com.ss.android.application.app.common.view.CouponEventsCardView(context)
        assertTrue(plain.findViewById<View>(R.id.coupon_card_item_img).layoutParams.height > 0)
    }

    private fun findRecycler(v: View?): RecyclerView? {
        if (v is RecyclerView) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) findRecycler(v.getChildAt(i))?.let { return it }
        return null
    }
}
