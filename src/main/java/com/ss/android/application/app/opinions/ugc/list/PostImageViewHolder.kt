/*
 * Binds one picked image into a cell of a post composer's media list. It sizes the cell either as
 * a single full-width preview or as a fixed-height thumbnail in a strip, then shows either a
 * delete button or a not-editable label. In single mode the final size is reached through
 * animateSize, which grows the image bounds and loads the full image only when the animation ends.
 * Clicks on the image or the delete button go back to the owning adapter with the last bound item,
 * so nothing useful happens before bind has run.
 */
package com.ss.android.application.app.opinions.ugc.list

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.album.MediaInfo
import com.ss.android.application.app.opinions.ugc.ImageSize
import com.ss.android.application.app.opinions.ugc.OpinionUgcUtil
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.kit.file.FileUtils2
import kotlin.math.roundToInt

class PostImageViewHolder(root: View, private val adapter: PostMediaAdapter) : RecyclerView.ViewHolder(root), View.OnClickListener {
    private val context = root.context
    val imageView: SSImageView = root.findViewById(R.id.opinion_post_image_cover)
    private val deleteView: SSImageView = root.findViewById(R.id.opinion_post_image_delete)
    private val unEditableTv: TextView = root.findViewById(R.id.opinion_post_uneditable_tv)
    /**
     * Clamp range, in pixels, for thumbnail widths in multi-image mode.
     */
    private val minWidth = DimensionUtils.dpToPx(100, context).toInt()
    private val maxWidth = DimensionUtils.dpToPx(216, context).toInt()
    /**
     * Set by bind only when the path is not blank; read by onClick and by the animation end
     * callback.
     */
    private var mediaInfo: MediaInfo? = null

    init {
        imageView.setOnClickListener(this)
        deleteView.setOnClickListener(this)
        unEditableTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.opinion_post_media_uneditable_ic, 0, 0, 0)
    }

    fun bind(mediaInfo: MediaInfo, isSingle: Boolean, animate: Boolean) {
        val path = mediaInfo.showImagePath
        // An item with no show path leaves the holder as it was, including the item that clicks
        // report.
        if (path.isNullOrBlank()) {
            return
        }
        this.mediaInfo = mediaInfo
        // Uses the thumbnail file when it exists on disk and falls back to the show image
        // otherwise.
        val realPath = if (!FileUtils2.fileExists(mediaInfo.thumbImagePath)) mediaInfo.showImagePath else mediaInfo.thumbImagePath
        val originSize = OpinionUgcUtil.getImageSize(mediaInfo.showImagePath)
        // For original media, the dimensions stored on MediaInfo are used in place of those read
        // from the file.
        val shownSize = if (mediaInfo.isFromOriginalMedia) {
            ImageSize(mediaInfo.imageWidth, mediaInfo.imageHeight)
        } else {
            originSize
        }
        val originW = shownSize.width
        val originH = shownSize.height
        val radius = DimensionUtils.dpToPx(6, context)
        val width: Int
        if (isSingle) {
            // Single mode keeps the aspect ratio with integer math: width 1000 px and a 4000x3000
            // image give 1000*3000/4000 = 750. An unknown size gives a square.
            val maxSingleWidth = ViewUtils.getScreenWidth(context) - DimensionUtils.dpToPx(32, context)
            width = maxSingleWidth.toInt()
            val height = if (originW > 0 && originH > 0) {
                width * originH / originW
            } else {
                width
            }
            imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.venus_default_simple_image_placeholder))
            // When animate is false, the same resize still runs, but only after 300 ms on the
            // view's message queue.
            if (animate) {
                animateSize(width, height)
            } else {
                imageView.postDelayed({
                    animateSize(width, height)
                }, 300L)
            }
        } else {
            // Multi mode uses a fixed 148dp height with the width taken from the aspect ratio and
            // clamped. For example, height 444 px and a 1000x2000 image give 222 px, which is
            // raised to minWidth.
            val height = DimensionUtils.dpToPx(148, context).toInt()
            width = if (originW > 0 && originH > 0) {
                (originW * height / originH).coerceAtLeast(minWidth).coerceAtMost(maxWidth)
            } else {
                minWidth
            }
            // Resets the image's scale to 1 before strip layout.
            imageView.scaleX = 1f
            imageView.scaleY = 1f
            // Returns the cell to wrap-content, undoing the fixed size that animateSize sets on
            // itemView.
            ViewUtils.setLayoutSize(itemView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            ViewUtils.setLayoutSize(imageView, width, height)
            imageView.resize(width, height).placeholder(R.drawable.venus_default_simple_image_placeholder)
                .cornerRadius(radius).loadImage(realPath)
        }
        // Original media that FileUtils2 reports as not editable get the label in place of the
        // delete button, so they cannot be removed from this cell.
        if (mediaInfo?.isFromOriginalMedia == true
                && !FileUtils2.isEditable(mediaInfo?.showImagePath ?: "")) {
            unEditableTv.visibility = View.VISIBLE
            deleteView.visibility = View.GONE
        } else {
            deleteView.visibility = View.VISIBLE
            // INVISIBLE rather than GONE, so the label still takes up its space.
            unEditableTv.visibility = View.INVISIBLE
        }
        // Keeps the label 10dp narrower than the computed cell width.
        unEditableTv.maxWidth = (width - ViewUtils.dpToPx(10)).roundToInt()
        unEditableTv.requestLayout()
    }

    /**
     * Sizes the cell to width plus 4dp by height, then moves the image's bottom and right edges
     * with layout() over 200 ms. Both animations start from the current layout-param size.
     */
    private fun animateSize(width: Int, height: Int) {
        ViewUtils.setLayoutSize(itemView, DimensionUtils.dpToPx(4, context).toInt() + width, height)
        val animator1 = ValueAnimator.ofInt(imageView.layoutParams.height, height)
        val animator2 = ValueAnimator.ofInt(imageView.layoutParams.width, width)
        val animatorSet = AnimatorSet()
        animator1.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            imageView.layout(imageView.left, imageView.top,
                    imageView.right, imageView.top + value)
        }
        animator2.addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int
            imageView.layout(imageView.left, imageView.top,
                    imageView.left + value, imageView.bottom)
        }
        animatorSet.duration = 200
        animatorSet.playTogether(animator1, animator2)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            // The layout() calls only move the bounds, so the final size is written into the
            // layout params here before showImagePath is loaded.
            override fun onAnimationEnd(animation: Animator?) {
                ViewUtils.setLayoutSize(imageView, width, height)
                imageView.resize(width, height)
                    .cornerRadius(DimensionUtils.dpToPx(6, context))
                    .placeholder(R.drawable.default_simple_image_holder_listpage)
                    .loadImage(mediaInfo?.showImagePath)
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        })
        animatorSet.start()
    }

    /**
     * Dispatches by view id; the item passed on is null if bind never stored one.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == R.id.opinion_post_image_cover -> adapter.previewMedia(mediaInfo)
            v?.id == R.id.opinion_post_image_delete -> adapter.removeItem(mediaInfo)
        }
    }
}
