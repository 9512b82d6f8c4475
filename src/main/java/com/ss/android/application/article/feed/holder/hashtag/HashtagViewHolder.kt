/*
 * Binds one hashtag into a list item: the name with a leading #, a formatted view count, the
 * avatar and an optional hot or new label. The item width is fixed once at construction, to half
 * the screen less margins. bind can run many times on the same holder as rows are recycled, and it
 * sets each view's state again on every call.
 */
package com.ss.android.application.article.feed.holder.hashtag

import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.application.app.image.ImageViewUtils
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail
import com.ss.android.application.article.article.CountFormatter
import com.ss.android.article.master.id.R
import com.ss.android.uilib.ThrottledClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.utils.ResourceUtils
import com.ss.android.uilib.utils.ViewUtils
import com.ss.android.utils.DimensionUtils

class HashtagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val nameTv: SSTextView = view.findViewById(R.id.hashtag_item_name)
    private val labelImage: SSImageView = view.findViewById(R.id.hashtag_item_label)
    private val viewTv: SSTextView = view.findViewById(R.id.hashtag_item_view)
    private val countTv: SSTextView = view.findViewById(R.id.hashtag_item_count)
    private val avatarImage: SSImageView = view.findViewById(R.id.hashtag_item_image)

    private val context: Context = view.context

    init {
        val deviceWidth = ViewUtils.getScreenWidth(context)
        // The width is half of the screen less 16dp on each side and 12dp between items: at 360px
        // wide with 1px per dp, (360-32-12)/2 = 158 pixels.
        val width = ((deviceWidth - DimensionUtils.dpToPx(16, context) * 2 - DimensionUtils.dpToPx(12, context)) / 2f).toInt()
        view.layoutParams.width = width
    }

    fun bind(hashtag: HashtagDetail, clickListener: ThrottledClickListener) {
        nameTv.text = "#${hashtag.name}"

        // A zero or negative count hides the count view rather than showing 0.
        if (hashtag.impressionCount > 0) {
            countTv.text = "${CountFormatter.format(context, hashtag.impressionCount)} ${context.resources.getString(R.string.profile_view)}"
            countTv.visibility = View.VISIBLE
        } else {
            countTv.visibility = View.GONE
        }
        // The same listener instance is set on the view text and on the whole item, so taps on
        // either go through it.
        viewTv.setOnClickListener(clickListener)
        itemView.setOnClickListener(clickListener)
        ImageViewUtils.loadModel(avatarImage.requestBuilder().placeholder(ResourceUtils.getDrawable(context, R.drawable.vector_hashtag_placeholder)), hashtag.avatar)

        if (hashtag.label.isNullOrEmpty()) {
            ViewUtils.setVisible(labelImage, false)
        } else {
            // Labels other than hot and new map to resource id 0, and the label view is still made
            // visible.
            @DrawableRes val resId: Int = when (hashtag.label) {
                "hot" -> R.drawable.ic_hashtag_label_hot
                "new" -> R.drawable.ic_hashtag_label_new
                else -> 0
            }
            labelImage.setImageResource(resId)
            ViewUtils.setVisible(labelImage, true)
        }
    }
}
