package com.bytedance.testchooser.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.mediachooser.ChooserOption
import com.bytedance.testchooser.ChooserManager
import com.bytedance.testchooser.GridMediaListener
import com.bytedance.testchooser.VideoLimits
import com.bytedance.testchooser.model.ChooserMedia
import com.bytedance.testchooser.model.MediaViewEntity
import com.bytedance.testchooser.model.VideoMedia
import com.bytedance.testchooser.viewmodel.MediaChooserViewModel
import com.ss.android.article.master.id.R
import com.ss.android.framework.imageloader.base.ImageLoader
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.ViewClickBinder
import com.ss.android.uilib.base.page.PageFragment
import java.io.File

/**
 * A media item of the chooser's grid: its thumbnail, its selection number, a label ([textView], hidden
 * here; kinds of media show what they need), and two covers: [overNumberView] when the selection is full
 * and [invalidMediaView] on a video that a post cannot carry. The subclasses say what a tap on a cover does.
 */
abstract class BaseMediaViewHolder(
    private val pageFragment: PageFragment,
    private val gridMediaListener: GridMediaListener,
    private val viewModel: MediaChooserViewModel,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.media_chooser_grid_media_item, parent, false)
) {
    protected val imageView: SSImageView = itemView.findViewById(R.id.img_media)
    protected val selectView: TextView = itemView.findViewById(R.id.txt_select_index)
    protected val textView: TextView = itemView.findViewById(R.id.txt_media_label)
    protected val overNumberView: View = itemView.findViewById(R.id.over_number_view)
    protected val invalidMediaView: View = itemView.findViewById(R.id.invalid_media_view)

    open fun bindViewEntity(viewEntity: MediaViewEntity, position: Int) {
        val media = viewEntity.media
        val context = itemView.context
        val options = ChooserManager.currentOption()
        ImageLoader.getInstance().with(imageView).load(File(media.path)).into(imageView)
        textView.visibility = View.GONE

        val index = viewModel.selectIndex(media)
        val selected = index > 0
        selectView.text = if (selected) index.toString() else ""
        applyTextStyle(selectView, selected, index)

        val full = !selected && viewModel.selectedCount >= (options?.maxCount ?: Int.MAX_VALUE)
        overNumberView.visibility = if (full) View.VISIBLE else View.GONE
        if (full) showOverNumberTip(context, options)

        val invalid = media is VideoMedia && !VideoLimits.isValid(media.duration, media.size)
        invalidMediaView.visibility = if (invalid && !full) View.VISIBLE else View.GONE
        if (invalid) showInvalidMediaTip(context, media, options)

        ViewClickBinder.bind(itemView) { gridMediaListener.onMediaClick(media, position) }
        ViewClickBinder.bind(selectView) {
            if (pageFragment.activity == null) return@bind
            if (viewModel.toggle(media, options?.maxCount ?: Int.MAX_VALUE)) {
                gridMediaListener.onMediaSelectChanged(media, viewModel.isSelected(media))
            }
        }
    }

    /** Sets what a tap on the "selection full" cover does. */
    abstract fun showOverNumberTip(context: Context, options: ChooserOption?)

    /** Sets what a tap on the "cannot be posted" cover does. */
    abstract fun showInvalidMediaTip(context: Context, mediaInfo: ChooserMedia, options: ChooserOption?)

    /** Styles the selection number [value] of a [selected] or unselected item. */
    abstract fun applyTextStyle(txt: TextView, selected: Boolean, value: Int)
}
