package com.ss.android.application.app.opinions.imageviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.ixigua.touchtileimageview.TouchTileImageView
import com.ixigua.touchtileimageview.TouchTileListener
import com.ixigua.touchtileimageview.g

/**
 * Shows one image of a post full screen, over the page that opened it. The page that opens the
 * viewer first hands over (through the companion) the provider of the thumbnails on screen, so
 * that [closeImage] goes back to the thumbnail of the image shown.
 */
class OpinionImageViewerFragment : Fragment() {

    private var imageView: TouchTileImageView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.setBackgroundColor(0xFF000000.toInt())
        val image = TouchTileImageView(inflater.context)
        image.setOnClickListener { closeImage() }
        root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        imageView = image
        arguments?.getString(ARG_IMAGE_URL)?.takeIf { it.isNotEmpty() }?.let { url ->
            Glide.with(image).load(url).into(image)
        }
        return root
    }

    /**
     * Closes the image: fades it out towards the thumbnail it was opened from (when that is still
     * on screen) and removes this viewer.
     */
    fun closeImage() {
        val root = view
        val index = arguments?.getInt(ARG_INDEX) ?: 0
        val thumbnail = (transitionProvider ?: viewProvider)?.c(index)
        if (root == null || !isAdded) {
            return
        }
        thumbnail?.visibility = View.VISIBLE
        root.animate().alpha(0f).setDuration(CLOSE_DURATION_MS).withEndAction {
            if (isAdded) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        }.start()
    }

    override fun onDestroyView() {
        imageView = null
        super.onDestroyView()
    }

    companion object {
        const val ARG_IMAGE_URL = "image_url"
        const val ARG_INDEX = "index"
        private const val CLOSE_DURATION_MS = 200L

        /** The provider of the thumbnails that the viewer opens from and closes into. */
        @JvmStatic
        var viewProvider: g? = null
            private set

        /** The provider for the open/close transition, when it differs from [viewProvider]. */
        @JvmStatic
        var transitionProvider: g? = null
            private set

        @JvmStatic
        var touchListener: TouchTileListener? = null
            private set

        /** Told of the viewer's image views; cleared (null) when the page that set it goes. */
        @JvmStatic
        var imageViewListener: Any? = null
            private set

        @JvmStatic
        fun newInstance(imageUrl: String?, index: Int): OpinionImageViewerFragment =
            OpinionImageViewerFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_IMAGE_URL, imageUrl)
                    putInt(ARG_INDEX, index)
                }
            }

        /** Hands over the thumbnails of the images about to be shown. */
        @JvmStatic
        fun show(provider: g?) {
            viewProvider = provider
            transitionProvider = null
        }

        @JvmStatic
        fun setViewProvider(provider: g?) {
            viewProvider = provider
        }

        @JvmStatic
        fun setTransitionViewProvider(provider: g?) {
            transitionProvider = provider
        }

        @JvmStatic
        fun setTransitionHelper(provider: g?) {
            transitionProvider = provider
        }

        @JvmStatic
        fun setTouchListener(listener: TouchTileListener?) {
            touchListener = listener
        }

        @JvmStatic
        fun setImageViewListener(listener: Any?) {
            imageViewListener = listener
        }
    }
}
