/*
 * Builds the album picker in code: a Done bar above a three-column grid. Media load off the main
 * thread, then the adapter redraws. selected holds the pick in order. It is seeded from the intent
 * and changed only by toggle, and both the grid's badges and the returned result read it.
 */
package com.ss.android.application.app.opinions.ugc.mediachoose

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.album.VideoInfo
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.ss.android.article.master.id.R
import com.ss.android.framework.page.ArticleAbsActivity
import com.ss.android.utils.DimensionUtils
import java.util.concurrent.Executors

/**
 * The post editor's album page: the device's pictures or videos (as its [ImageChooserConfig],
 * "media_chooser_config", asks) in a grid. A tap picks or drops one, up to the config's count
 * (videos only within its durations); the editor's current pick ("select_media_list_bundle")
 * starts picked. Done hands the pick back under the same key.
 */
class OpinionMediaChooseActivity : ArticleAbsActivity() {
    /**
     * Set first thing in onCreate, from the intent, or from a default-built config when the extra
     * is missing.
     */
    private lateinit var config: ImageChooserConfig
    /**
     * Touched only on the main thread. The loader thread builds its own list and swaps it in
     * through runOnUiThread.
     */
    private val media = ArrayList<MediaInfo>()
    /**
     * Order matters: each badge shows its item's index here plus one. Lookups use equals (remove,
     * indexOf), so an item handed in by the editor is marked only if it equals an album entry.
     */
    private val selected = ArrayList<MediaInfo>()
    private val adapter = MediaAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        config = intent.getParcelableExtra<ImageChooserConfig>(KEY_CONFIG)
            ?: ImageChooserConfig.Builder.newBuilder().build()
        // When the editor passes no pick, the grid starts with no marks.
        intent.getParcelableArrayListExtra<MediaInfo>(KEY_SELECTED)?.let { selected.addAll(it) }

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val done = TextView(this)
        done.setText(R.string.opinion_media_choose_done)
        done.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        val padding = DimensionUtils.dpToPx(16, this).toInt()
        done.setPadding(padding, 0, padding, 0)
        done.setOnClickListener { finishWithPick() }
        root.addView(done, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            DimensionUtils.dpToPx(48, this).toInt()))
        val grid = RecyclerView(this)
        grid.layoutManager = GridLayoutManager(this, SPAN_COUNT)
        grid.adapter = adapter
        root.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        loadMedia()
    }

    private fun loadMedia() {
        // A new single-thread executor is made for each load. Calling shutdown() right after
        // submitting lets the queued task finish and the thread end.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            val list = if (config.mediaType == ImageChooserConfig.MEDIA_TYPE_VIDEO) {
                // Videos outside the config's accepted durations never reach the grid, so they
                // cannot be picked.
                AlbumHelper.getVideoList(this, null).filter { config.acceptsVideoDuration((it as VideoInfo).duration) }
            } else {
                AlbumHelper.getImageList(this, null)
            }
            runOnUiThread {
                // The page may have closed during the scan. In that case the update is skipped.
                if (!isFinishing) {
                    media.clear()
                    media.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        executor.shutdown()
    }

    /**
     * The limit follows the media type: the video count in video mode, the image count otherwise.
     */
    private fun maxCount(): Int =
        if (config.mediaType == ImageChooserConfig.MEDIA_TYPE_VIDEO) config.maxVideoCount else config.maxImageCount

    private fun toggle(info: MediaInfo) {
        // A successful remove means the item was picked and is now dropped. Otherwise the tap is a
        // new pick, refused once the limit is reached. Example: with a max of 9 and 9 picked, a
        // tenth tap does nothing, while tapping a picked item drops it.
        if (!selected.remove(info)) {
            if (selected.size >= maxCount()) return
            selected.add(info)
        }
        // Redraws everything, because dropping one pick renumbers every later badge.
        adapter.notifyDataSetChanged()
    }

    private fun finishWithPick() {
        // Returns a copy, so the result does not share the activity's own list. It goes back under
        // the same key the editor used to send its pick.
        setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(KEY_SELECTED, ArrayList(selected)))
        finish()
    }

    private inner class MediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Cells are square, each a third of the screen width. For example, a screen 1080 px
            // wide gives 360 px cells and a 90 px badge.
            val size = parent.resources.displayMetrics.widthPixels / SPAN_COUNT
            val cell = FrameLayout(parent.context)
            cell.layoutParams = ViewGroup.LayoutParams(size, size)
            val image = ImageView(parent.context)
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            cell.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            val mark = TextView(parent.context)
            mark.gravity = Gravity.CENTER
            mark.setBackgroundResource(R.drawable.vector_pic)
            // The image is child 0 and the badge child 1. onBindViewHolder finds them by these
            // indexes, so this order must be kept.
            cell.addView(mark, FrameLayout.LayoutParams(size / 4, size / 4, Gravity.TOP or Gravity.END))
            return object : RecyclerView.ViewHolder(cell) {}
        }

        override fun getItemCount(): Int = media.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val info = media[position]
            val cell = holder.itemView as FrameLayout
            val image = cell.getChildAt(0) as ImageView
            val mark = cell.getChildAt(1) as TextView
            Glide.with(image).load(info.showImagePath).into(image)
            // An index of -1 means not picked: the badge is hidden and the image is at full alpha.
            // The second pick shows "2" over an image dimmed to 0.6.
            val index = selected.indexOf(info)
            mark.visibility = if (index >= 0) android.view.View.VISIBLE else android.view.View.GONE
            mark.text = (index + 1).toString()
            image.alpha = if (index >= 0) 0.6f else 1f
            // Set on every bind because holders are reused for other positions. The listener
            // captures the item at this position.
            cell.setOnClickListener { toggle(info) }
        }
    }

    companion object {
        private const val KEY_CONFIG = "media_chooser_config"
        private const val KEY_SELECTED = "select_media_list_bundle"
        private const val SPAN_COUNT = 3
    }
}
