/*
 * Builds the two kinds of media-chooser grid cells against a real fragment and checks what they
 * show after binding. Each holder is created with a detached FrameLayout parent and a fragment
 * that was committed to a Robolectric activity. ChooserManager's current option is set before the
 * media holder is built and cleared afterwards, because that state is shared beyond the test.
 */
package com.bytedance.testchooser

import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.mediachooser.ChooserOption
import com.bytedance.testchooser.model.MediaChooserVfType
import com.bytedance.testchooser.model.MediaViewEntity
import com.bytedance.testchooser.model.VideoMedia
import com.bytedance.testchooser.model.ViewFinderModel
import com.bytedance.testchooser.model.ChooserMedia
import com.bytedance.testchooser.viewholder.MediaItemViewHolder
import com.bytedance.testchooser.viewholder.ViewFinderViewHolder
import com.bytedance.testchooser.viewmodel.MediaChooserViewModel
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.page.PageFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChooserViewHoldersTest {

    private fun fragment(): PageFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = PageFragment()
        // commitNow attaches the fragment synchronously, so requireActivity() works as soon as
        // this returns.
        activity.supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        return fragment
    }

    /**
     * A listener that ignores clicks and selection changes, since these tests only check the bound
     * views.
     */
    private val listener = object : GridMediaListener {
        override fun onMediaClick(media: ChooserMedia, position: Int) {}
        override fun onMediaSelectChanged(media: ChooserMedia, selected: Boolean) {}
    }

    @Test
    fun aVideoShowsItsDurationAndATooShortOneIsCovered() {
        val fragment = fragment()
        val parent = FrameLayout(fragment.requireActivity())
        ChooserManager.setCurrentOption(ChooserOption(maxSelectNum = 9))
        val holder = MediaItemViewHolder(fragment, listener, MediaChooserViewModel(), parent)
        val video = VideoMedia(1, Uri.parse("content://media/external/video/media/1"), "/sdcard/v.mp4",
            "video/mp4", 1000, 640, 360, 0, 1_500)
        // The 1_500 duration yields "0:02", which is 1.5 s rounded up to whole seconds. The
        // visible invalid cover marks this clip as too short to pick.
        holder.bindViewEntity(MediaViewEntity(video), 0)
        assertEquals("0:02", holder.itemView.findViewById<TextView>(R.id.txt_media_label).text.toString())
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.invalid_media_view).visibility)
        // Clearing the option keeps it from leaking into other tests that use ChooserManager.
        ChooserManager.setCurrentOption(null)
    }

    @Test
    fun theViewFinderShowsItsHintAndTellsItsType() {
        val fragment = fragment()
        val parent = FrameLayout(fragment.requireActivity())
        // Captures the type the holder passes to its click listener.
        var clicked: MediaChooserVfType? = null
        val holder = ViewFinderViewHolder(fragment, MediaChooserViewModel(), object : VfListener {
            override fun onVfItemClick(type: MediaChooserVfType) { clicked = type }
        }, parent)
        holder.bindModel(ViewFinderModel(MediaChooserVfType.VF_SYS_SHOOT_VIDEO))
        assertEquals(fragment.getString(R.string.permission_shoot_a_video),
            holder.itemView.findViewById<TextView>(R.id.txt_hint).text.toString())
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.fore_view).visibility)
        // A click on the whole item view, not on an inner child, must report the bound type.
        holder.itemView.performClick()
        assertEquals(MediaChooserVfType.VF_SYS_SHOOT_VIDEO, clicked)
    }
}
