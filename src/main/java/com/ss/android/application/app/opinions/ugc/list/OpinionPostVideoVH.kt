/*
 * Shows one video entry in the post-media list: a cover image sized to the full item width, a
 * duration label, and either a delete button or a not-editable label. The adapter calls bind for
 * each video, and bind starts a background coroutine that works out the cover height off the main
 * thread, then sizes and loads the cover on the main thread. The job handle is kept so that a
 * rebind can cancel the earlier load. Clicks on the cover or on delete pass the bound media back
 * to the adapter for preview or removal.
 */
package com.ss.android.application.app.opinions.ugc.list

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.album.VideoInfo
import com.bytedance.mediachooser.DurationFormatter
import com.ss.android.application.app.opinions.ugc.OpinionUgcUtil
import com.ss.android.article.master.id.R
import com.ss.android.framework.imageloader.base.request.ImageRequest
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.kit.file.FileUtils2
import com.bytedance.i18n.locator.ServiceLocator
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View holder for one video item; it holds the bound media and its running cover job between
 * binds.
 */
class OpinionPostVideoVH(root: View, private val adapter: PostMediaAdapter) :
    RecyclerView.ViewHolder(root),
    View.OnClickListener {

    private var currentMedia: MediaInfo? = null

    private var coverJob: Job? = null

    private val context: Context = root.context

    private val coverView = root.findViewById<SSImageView>(R.id.opinion_post_video_cover)

    private val deleteView = root.findViewById<SSImageView>(R.id.opinion_post_video_delete)

    private val timeText = root.findViewById<SSTextView>(R.id.opinion_post_video_time_text)

    private val unEditableText = root.findViewById<TextView>(R.id.opinion_post_uneditable_tv)

    /**
     * Width in pixels is the screen width minus 32dp; for example, a 1080px screen at density 2
     * gives 1080 - 64 = 1016.
     */
    private val itemWidth = (ViewUtils.getScreenWidth(context) - DimensionUtils.dp2px(32, context)).toInt()

    private val itemHeight = (0.56F * itemWidth).toInt()

    init {
        val layoutParams = coverView.layoutParams
        layoutParams.width = itemWidth
        coverView.layoutParams = layoutParams
        coverView.setOnClickListener(this)
        deleteView.setOnClickListener(this)
        unEditableText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.opinion_post_media_uneditable_ic, 0, 0, 0)
    }

    /**
     * currentMedia is null until a bind succeeds, so the adapter may receive null here.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.opinion_post_video_cover) {
            adapter.previewMedia(currentMedia)
        } else if (v?.id == R.id.opinion_post_video_delete) {
            adapter.removeItem(currentMedia)
        }
    }

    fun bind(videoInfo: VideoInfo) {
        // A blank path returns before anything is reset, so the holder keeps the previous item's
        // media, cover and labels.
        if (videoInfo.videoPath.isNullOrBlank()) return
        this.currentMedia = videoInfo
        // Cancels the previous item's cover load so that it cannot resize or load into this
        // recycled holder after the new item is bound.
        coverJob?.cancel()
        coverJob = if (videoInfo.isFromOriginalMedia) {
            loadEditCover(videoInfo.videoPath, videoInfo)
        } else {
            loadVideoCover(videoInfo.videoPath)
        }
        timeText.text = ServiceLocator.getService(DurationFormatter::class.java).formatDuration(videoInfo.duration)
        // 当视频本身不可编辑时
        if (videoInfo.isFromOriginalMedia && !FileUtils2.exists(videoInfo.showImagePath)) {
            deleteView.visibility = View.GONE
            unEditableText.visibility = View.VISIBLE
        } else {
            deleteView.visibility = View.VISIBLE
            unEditableText.visibility = View.GONE
        }
    }

    private fun loadEditCover(path: String, videoInfo: VideoInfo): Job =
        GlobalScope.launch(ThreadPools.getCommonExecutor()) {
            try {
                var width = 0
                var height = 0
                // Parses a resolution such as "1920×1080" into width 1920 and height 1080, and any
                // other shape leaves both at 0.
                val size = videoInfo.resolution.split("×")
                if (size.size == 2) {
                    // A non-numeric part throws NumberFormatException, which is an
                    // IllegalArgumentException, so the first catch falls back and logs it.
                    width = size.getOrNull(0)?.toInt() ?: 0
                    height = size.getOrNull(1)?.toInt() ?: 0
                }
                // With itemWidth 1016 and "1920×1080", this gives 1016*1920/1080 = 1806 after
                // integer division. A height of 0 throws ArithmeticException, which the
                // RuntimeException catch turns into the fallback cover.
                val finalHeight = itemWidth * width / height
                val corner = DimensionUtils.dp2px(6, context)
                // View sizing and image loading must run on the main thread, so only the size
                // arithmetic stays on the executor.
                withContext(Dispatchers.Main) {
                    ViewUtils.setViewSize(itemView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.
                        LayoutParams.WRAP_CONTENT)
                    ViewUtils.setViewSize(coverView, itemWidth, finalHeight)
                    coverView
                        .resize(itemWidth, finalHeight)
                        .roundCorner(corner)
                        .load(path)
                }
            } catch (e: IllegalArgumentException) {
                withContext(Dispatchers.Main) { showCover(path) }
                Log.e("","", e)
            } catch (e: RuntimeException) {
                withContext(Dispatchers.Main) { showCover(path) }
            }
        }

    private fun loadVideoCover(path: String): Job =
        GlobalScope.launch(ThreadPools.getCommonExecutor()) {
            val retriever = MediaMetadataRetriever()
            try {
                // Reads the real frame size from the file, and this retriever is released in the
                // finally block even on failure or cancellation.
                val size = OpinionUgcUtil.getVideoSize(retriever, path)
                val width = size.width()
                val height = size.height()
                // Keeps the aspect ratio from the width: 1016*1080/1920 = 571 for a 1920x1080
                // video.
                val finalHeight = itemWidth * height / width
                val corner = DimensionUtils.dp2px(6, context)
                withContext(Dispatchers.Main) {
                    ViewUtils.setViewSize(itemView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.
                        LayoutParams.WRAP_CONTENT)
                    ViewUtils.setViewSize(coverView, itemWidth, finalHeight)
                    coverView.resize(itemWidth, finalHeight)
                        .placeholderRes(R.drawable.venus_default_simple_image_placeholder)
                        .roundCorner(corner)
                        .load(path)
                }
            } catch (e: IllegalArgumentException) {
                withContext(Dispatchers.Main) { showCover(path) }
                Log.e("","", e)
            } catch (e: RuntimeException) {
                withContext(Dispatchers.Main) { showCover(path) }
            } finally {
                try {
                    retriever.release()
                } catch (e: RuntimeException) {
                    // release failures are ignored
                }
            }
        }

    /**
     * Fallback when sizing fails: it loads the path with a placeholder and the default size. The
     * eight radii are x and y pairs that give all four corners the same 6dp rounding.
     */
    private fun showCover(path: String) {
        val corner = DimensionUtils.dp2px(6, context)
        coverView.withPlaceholder(ContextCompat.getDrawable(context, R.drawable.venus_default_simple_image_placeholder))
            .options(ImageRequest()
                .cornerRadii(floatArrayOf(
                    corner, corner,
                    corner, corner,
                    corner, corner,
                    corner, corner)
                ))
            .load(path)
    }
}
