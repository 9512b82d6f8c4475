/*
 * Inflated cover-image layout that acts as a watermark material view: load decodes imageFile and
 * shows it, and WaterMarker then draws the whole layout into a bitmap. imageFile has to be set
 * before load runs.
 */
package com.ss.android.application.article.share.watermark

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.ss.android.article.master.id.R
import com.ss.android.buzz.watermark.material.BuzzImageLoader
import com.ss.android.buzz.image.request.BuzzImageRequest
import kotlinx.android.synthetic.main.whatsapp_video_share_water_maker_layout.view.videoCoverIv
import java.io.File

class VideoCoverImageLayout constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BuzzImageLoader<BuzzImageRequest> {
    init {
        ConstraintLayout.inflate(context, R.layout.whatsapp_video_share_water_maker_layout, this)
    }


    /**
     * Source image for load; when it is null, Glide is given a null model.
     */
    var imageFile: File? = null

    override suspend fun load(request: BuzzImageRequest) {
        // Decodes at the file's original size without transformation; submit().get() blocks the
        // calling thread until decoding finishes, and the request argument is not used.
        val bitmap = Glide.with(videoCoverIv).asBitmap().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).dontTransform().load(imageFile).submit().get()
        videoCoverIv.setImageBitmap(bitmap)
    }

}
