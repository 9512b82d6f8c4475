/*
 * A FrameLayout that inflates a fixed layout into itself when constructed, then looks up the large
 * image, the video-cover overlay widgets and a fragment container by id and keeps them in lateinit
 * fields. Because this runs in init, every field is set before any caller can reach
 * bindLargeImageLayout. That method copies the stored references into a LargeImageLayout holder,
 * so other code can drive these views through the holder.
 */
package com.ss.android.application.app.opinions.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.ss.android.application.article.feed.layout.LargeImageLayout
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.SSImageView

class OpinionLargeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var large_image_layout: ViewGroup
    lateinit var large_image: SSImageView
    lateinit var fragment_container: ViewGroup
    lateinit var videoCoverTimeTxt: TextView
    lateinit var videoCoverTimeLayout: View
    lateinit var videoCoverPlayIcon: ImageView
    lateinit var videoCoverDownloadIcon: ImageView
    lateinit var videoCoverViewCountText: TextView

    init {
        initViews()
    }

    private fun initViews() {
        View.inflate(context, R.layout.opinion_feed_large_image_view_layout, this)
        // The layout is inflated with this view as parent, so this reference lets the id lookups
        // below search the inflated children.
        large_image_layout = this

        // Each cast throws if the id is missing from the layout or names a view of another type,
        // so construction fails instead of leaving a field unset.
        large_image = large_image_layout.findViewById<View>(R.id.opinion_large_image_venus_opt) as SSImageView
        videoCoverTimeLayout = large_image_layout.findViewById<View>(R.id.opinion_video_cover_time_layout_venus_opt)
        videoCoverTimeTxt = large_image_layout.findViewById<View>(R.id.opinion_video_cover_time_txt_venus_opt) as TextView
        videoCoverPlayIcon = large_image_layout.findViewById<View>(R.id.opinion_video_cover_play_icon_venus_opt) as ImageView
        videoCoverDownloadIcon = large_image_layout.findViewById<View>(R.id.opinion_video_cover_download_icon_venus_opt) as ImageView
        fragment_container = large_image_layout.findViewById<View>(R.id.opinion_fragment_container_venus_opt) as ViewGroup
        videoCoverViewCountText = large_image_layout.findViewById<View>(R.id.opinion_video_cover_view_count_venus_opt) as TextView
    }

    /**
     * Overwrites the holder's view fields with this view's references; container is set to this
     * view itself, not to an inner child.
     */
    fun bindLargeImageLayout(largeImageLayoutVal: LargeImageLayout) {
        largeImageLayoutVal.largeImage = large_image
        largeImageLayoutVal.container = this
        largeImageLayoutVal.videoCoverTimeLayout = videoCoverTimeLayout
        largeImageLayoutVal.videoCoverTimeTxt = videoCoverTimeTxt
        largeImageLayoutVal.videoCoverPlayIcon = videoCoverPlayIcon
        largeImageLayoutVal.fragmentContainer = fragment_container
        largeImageLayoutVal.videoCoverViewCountText = videoCoverViewCountText
        largeImageLayoutVal.videoCoverDownloadIcon = videoCoverDownloadIcon
    }
}
