/*
 * Binds the capture entry cell of the media chooser grid, which offers taking a photo or shooting
 * a video. bindModel picks the icon and hint from the model's type and shows a foreground overlay
 * once the selection is full. It then binds two click handlers: the overlay toasts the maximum
 * count, while the cell itself forwards the type to VfListener. The selection count comes from the
 * shared MediaChooserViewModel, and the limit comes from options captured at construction.
 */
package com.bytedance.testchooser.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.uilib.toast.ToastUtils
import com.bytedance.testchooser.ChooserManager
import com.bytedance.testchooser.VfListener
import com.bytedance.testchooser.model.MediaChooserVfType
import com.bytedance.testchooser.model.ViewFinderModel
import com.bytedance.testchooser.viewmodel.MediaChooserViewModel
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.ViewClickBinder
import com.ss.android.uilib.base.page.PageFragment

class ViewFinderViewHolder constructor(
        private val fragment: PageFragment, private val mMediaChooserViewModel: MediaChooserViewModel,
    private val mVfListener: VfListener, parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.media_chooser_grid_view_finder_item, parent, false)
) {

    private var mHintText: TextView = itemView.findViewById(R.id.txt_hint)
    private var mIconView: SSImageView = itemView.findViewById(R.id.img_icon)
    private var mForeView: View = itemView.findViewById(R.id.fore_view)
    /**
     * Read once when the holder is created, so a later change to ChooserManager's current option
     * is not seen by this holder.
     */
    private var chooserOptions = ChooserManager.currentOption()

    /**
     * 绑定数据
     */
    fun bindModel(model: ViewFinderModel) {
        val context: Context? = fragment.activity
        // Without an attached activity nothing is rebound, leaving the views as a previous bind
        // set them.
        context ?: return
        val type = model.type
        // System and VE variants share the same icon and hint; they differ only in the type handed
        // to the listener on click.
        when (type) {
            MediaChooserVfType.VF_SYS_SHOOT_PHOTO -> {
                mIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.camera_icon))
                mHintText.text = fragment.getString(R.string.permission_take_a_photo)
            }
            MediaChooserVfType.VF_SYS_SHOOT_VIDEO -> {
                mIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_icon))
                mHintText.text = fragment.getString(R.string.permission_shoot_a_video)
            }
            MediaChooserVfType.VF_VE_SHOOT_PHOTO -> {
                mIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.camera_icon))
                mHintText.text = fragment.getString(R.string.permission_take_a_photo)
            }
            MediaChooserVfType.VF_VE_SHOOT_VIDEO -> {
                mIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.video_icon))
                mHintText.text = fragment.getString(R.string.permission_shoot_a_video)
            }
        }
        val selectedCount = mMediaChooserViewModel.selectedCount
        // Missing options or maxCount fall back to Integer.MAX_VALUE. With maxCount 9, the overlay
        // shows at exactly 9 selected and hides at 8.
        if (chooserOptions?.maxCount?:Integer.MAX_VALUE == selectedCount) {
            mForeView.visibility = View.VISIBLE
        } else {
            mForeView.visibility = View.GONE
        }
        ViewClickBinder.bind(mForeView) { _ ->
            ToastUtils.showToast(fragment.activity,
            fragment.getString(R.string.ugc_template_image_num_max,chooserOptions?.maxCount), 0)
        }
        ViewClickBinder.bind(itemView) {
            mVfListener.onVfItemClick(type)
        }
    }
}
