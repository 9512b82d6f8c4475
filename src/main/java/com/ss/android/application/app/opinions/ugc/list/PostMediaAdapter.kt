/*
 * Supplies a post composer's media list, keeping its own copy of the items and showing every one
 * of them as either an image cell or a video cell. The choice of cell comes from one adapter-wide
 * viewType. setItems replaces the list and, for a single item, arms a flag so that the next image
 * bind resizes at once. removeItem and previewMedia are called back from the holders and forwarded
 * to PostActivity.
 */
package com.ss.android.application.app.opinions.ugc.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.album.MediaInfo
import com.bytedance.mediachooser.album.VideoInfo
import com.ss.android.application.app.opinions.ugc.PostActivity
import com.ss.android.article.master.id.R

class PostMediaAdapter(private val postActivity: PostActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Values that getItemViewType returns and onCreateViewHolder checks.
         */
        const val VIDEO = 2
        const val IMAGES = 1
    }

    private val data = ArrayList<MediaInfo>()
    private var viewType: Int = 1
    /**
     * One-shot flag: armed by setItems when there is a single item and cleared by the next image
     * bind.
     */
    private var firstItemReverse = false

    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than IMAGES inflates the video cell.
        return if (viewType == IMAGES) {
            val imageView = inflater.inflate(R.layout.opinion_post_image_vh, parent, false)
            PostImageViewHolder(imageView, this)
        } else {
            val videoView = inflater.inflate(R.layout.opinion_post_video_vh, parent, false)
            OpinionPostVideoVH(videoView, this)
        }
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OpinionPostVideoVH) {
            // In video mode each item must be a VideoInfo, or the cast throws.
            holder.bind(data[position] as VideoInfo)
        } else if (holder is PostImageViewHolder) {
            // Single-image mode applies exactly when the list holds one item.
            holder.bind(data[position], itemCount == 1, firstItemReverse)
            firstItemReverse = false
        }
    }

    override fun getItemViewType(position: Int): Int = viewType

    fun setItems(list: List<MediaInfo>, isUpdateUI: Boolean) {
        data.clear()
        data.addAll(list)
        if (data.size == 1) {
            firstItemReverse = true
        }
        // With isUpdateUI false, the list changes without any notification to the view.
        if (isUpdateUI) {
            notifyDataSetChanged()
        }
    }

    fun removeItem(item: MediaInfo?) {
        // indexOf finds the item through MediaInfo's equals.
        val index = data.indexOf(item)
        if (index != -1) {
            data.removeAt(index)
            notifyItemRemoved(index)
            if (itemCount == 1) {
                //如果是删除一张图片，还剩一张，应该变成大图模式，否则还是小图模式
                notifyItemChanged(0)
            }
        }
        // The activity is told about the removal even when the item was not in the list.
        item?.let {
            postActivity.removeMedia(it)
        }
    }

    fun previewMedia(item: MediaInfo?) {
        item?.let {
            // The second argument is true only when the adapter is in video mode.
            postActivity.previewMedia(it, viewType == VIDEO)
        }
    }
}
