/*
 * Lays out an image watermark on a white view: the source image, the author's avatar and name, an
 * optional title and an optional logo. bind loads both images through Glide and blocks until they
 * arrive, so it must not run on the main thread; WaterMarker calls it from its worker scope. Any
 * load failure is thrown out of bind for the caller to handle.
 */
package com.ss.android.application.watermark

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.ss.android.article.master.id.R

class ImageWaterMarkerLayout : BaseWaterMarkerView<ImageMaterial> {
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : super(context, attrs, defStyleAttr) {

        setBackgroundColor(Color.WHITE)
    }

    /**
     * These lookups run after the base constructor has inflated the layout, so the views already
     * exist.
     */
    private val avatarView: ImageView = findViewById(R.id.photoViewerAuthorAvatarIv)
    private val authorNameView: TextView = findViewById(R.id.photoViewerAuthorNameTv)
    private val contentView: TextView = findViewById(R.id.photoViewerContentTv)
    private val sourceImageView: ImageView = findViewById(R.id.photoViewerSourceImageIv)
    private val babeLogoView: ImageView = findViewById(R.id.photoViewerBaBeLogo)
    private val logoContainer: ViewGroup = findViewById(R.id.photoViewerLogoContainer)

    override suspend fun bind(material: ImageMaterial) {
        // Int.MIN_VALUE is Glide's original-size value, so the image loads at full size and
        // untransformed. get() blocks until the load ends and throws if it fails.
        val backImg = Glide.with(sourceImageView)
            .asBitmap()
            .override(Int.MIN_VALUE, Int.MIN_VALUE)
            .dontTransform()
            .load(material.imageUrl)
            .submit()
            .get()
        sourceImageView.setImageBitmap(backImg as Bitmap)

        // A null or empty avatar URL falls back to the default face drawable, converted to a
        // bitmap.
        if (material.avatarUrl.isNullOrEmpty()) {
            val failedPic: Drawable = resources.getDrawable(R.drawable.vector_pic_face)
            avatarView.setImageBitmap(failedPic.toBitmap())
        } else {
            // The avatar is loaded at original size and cropped to a circle.
            val avaImg = Glide.with(avatarView)
                .asBitmap()
                .circleCrop()
                .override(Int.MIN_VALUE, Int.MIN_VALUE)
                .load(material.avatarUrl)
                .submit()
                .get()
            avatarView.setImageBitmap(avaImg as Bitmap)
        }

        // A name such as "user" is shown as "@user".
        authorNameView.text = "@" + material.name
        contentView.text = material.title
        // GONE keeps an empty title from taking any height when WaterMarker measures the view.
        if (material.title.isEmpty()) {
            contentView.visibility = View.GONE
        } else {
            contentView.visibility = View.VISIBLE
        }

        // The container and the logo are shown or hidden together.
        if (material.isShowLogo) {
            logoContainer.visibility = View.VISIBLE
            babeLogoView.visibility = View.VISIBLE
        } else {
            logoContainer.visibility = View.GONE
            babeLogoView.visibility = View.GONE
        }
    }

    /**
     * This is a getter rather than a stored field because the base constructor reads it before
     * this class's fields are set.
     */
    override val layoutId: Int
        get() = R.layout.photo_viewer_image_water_marker
}
