/*
 * Renders one media cell in the chooser grid on top of BaseMediaViewHolder, adding a duration
 * label for videos and click feedback for cells that cannot be picked. bindViewEntity runs the
 * base binding first and then sets the formatted duration. Each tip method binds a click handler
 * on a view held by the base class; the handler shows a toast explaining the limit and records a
 * PublishTracker event. Invalid-media handling applies only to videos, whose duration and size are
 * checked against VideoLimits, and both tip methods do nothing when options is null.
 */
package com.bytedance.testchooser.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.uilib.toast.ToastUtils
import com.bytedance.testchooser.ChooserManager
import com.bytedance.testchooser.GridMediaListener
import com.bytedance.testchooser.VideoLimits
import com.bytedance.testchooser.model.ChooserMedia
import com.bytedance.testchooser.model.MediaViewEntity
import com.bytedance.testchooser.model.VideoMedia
import com.bytedance.testchooser.utils.MediaUtils
import com.bytedance.testchooser.utils.PublishMediaClickStatus
import com.bytedance.testchooser.utils.PublishTracker
import com.bytedance.testchooser.utils.TextViewUtils
import com.bytedance.testchooser.viewmodel.MediaChooserViewModel
import com.bytedance.mediachooser.ChooserOption
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.ViewClickBinder
import com.ss.android.uilib.base.page.PageFragment

class MediaItemViewHolder constructor(
    val fragment: PageFragment, gridMediaListener: GridMediaListener,
    mMediaChooserViewModel:MediaChooserViewModel, parent: ViewGroup
) : BaseMediaViewHolder(fragment, gridMediaListener, mMediaChooserViewModel, parent)
{
    /**
     * 绑定数据
     */
    override fun bindViewEntity(viewEntity: MediaViewEntity, position: Int) {
        super.bindViewEntity(viewEntity, position)
        val media = viewEntity.media
        // Only videos get the duration label; for other media the text view keeps whatever the
        // base binding left in it.
        if (media is VideoMedia) {
            textView.text = MediaUtils.formatDuration(media.duration)
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * 显示超过上传数量提示界面
     */
    override fun showOverNumberTip(context: Context, options: ChooserOption?) {
        if (options == null) {
            return
        }
        ViewClickBinder.bind(overNumberView) { _ ->
            if (options.maxCount == 1) {
                ToastUtils.showToast(context,
                    context.getString(R.string.video_num_only_one), 0
                )
            } else {
                ToastUtils.showToast(context,
                    context.getString(R.string.ugc_template_image_num_max,
                        options.maxCount
                    ), 0)
            }
            PublishTracker.track(
                fragment.activity as Context, options.ugcType?.publishType,
                PublishMediaClickStatus.OUT_NUMBER
            )
        }
    }

    /**
     * 视频不符合要求的提示，如果是图片不做操作
     */
    override fun showInvalidMediaTip(context: Context, mediaInfo: ChooserMedia, options: ChooserOption?) {
        if (options == null) {
            return
        }
        if (mediaInfo !is VideoMedia) {
            return
        }
        ViewClickBinder.bind(invalidMediaView) { _ ->
            var tips: String? = null
            val duration: Long = mediaInfo.duration
            // Checks run in order: too long first (combined with too large when both hold), then
            // too short, then too large alone, so one toast is shown even when a video breaks
            // several limits.
            if (duration > VideoLimits.maxDuration()) {
                tips = if (mediaInfo.size > VideoLimits.maxSize()) {
                    fragment.getString(R.string.video_too_long_and_too_large,
                        MediaUtils.formatMaxDuration(VideoLimits.maxDuration()),MediaUtils.formatSize(VideoLimits.maxSize()))
                } else {
                    fragment.getString(R.string.video_too_long,
                        MediaUtils.formatMaxDuration(VideoLimits.maxDuration()))
                }
            } else if (duration < VideoLimits.minDuration()) {
                tips = fragment.getString(R.string.video_too_short,
                    MediaUtils.formatMinDuration(VideoLimits.minDuration()))
            } else if (mediaInfo.size > VideoLimits.maxSize()) {
                tips = fragment.getString(R.string.video_too_large,
                    MediaUtils.formatSize(VideoLimits.maxSize()))
            }
            // A video within every limit gets no toast and no tracking event.
            if (tips == null) {
                return@bind
            }
            ToastUtils.showToast(fragment.activity, tips, 0)
            // The publish type here comes from ChooserManager.currentOption(), not from the
            // options argument.
            PublishTracker.track(
                fragment.activity as Context,
                ChooserManager.currentOption()?.ugcType?.publishType,
                PublishMediaClickStatus.INVALID_FILE
            )
        }
    }

    override fun applyTextStyle(txt: TextView, selected: Boolean, value: Int) {
        // The selected flag is passed through, while value is ignored in favour of a fixed 1.
        TextViewUtils.setStyle(txt, selected, 1)
    }
}
