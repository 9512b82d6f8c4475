/*
 * Hosts a single OpinionImageViewerFragment in a container built in code, and finishes itself once
 * that fragment is removed. start() packs the thumbnail list, the full image list and an index
 * into the intent. onCreate picks the full image at that index, falls back to the thumbnail, and
 * hands it to the fragment.
 */
package com.ss.android.application.app.opinions.imageviewer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.framework.page.ArticleAbsActivity

/**
 * Shows one of a list of local or remote images full screen, with nothing but the image (the post
 * editor's preview of the images picked). A tap closes the image and the page.
 */
class PureImageViewerActivity : ArticleAbsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        // The generated id gives the FragmentManager a container it can add and restore the
        // fragment into.
        container.id = View.generateViewId()
        setContentView(container)
        // When closeImage removes the viewer, its view is destroyed while isRemoving is true, so
        // the page closes with it. A view torn down for recreation is not removing, so the page
        // stays.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
                if (f.isRemoving && !isFinishing) {
                    finish()
                }
            }
        }, false)
        // Runs only on a fresh start. After recreation the FragmentManager restores the fragment
        // itself, and adding it again would stack a second viewer.
        if (savedInstanceState == null) {
            val images = intent.getStringArrayListExtra(EXTRA_IMAGES).orEmpty()
            val thumbs = intent.getStringArrayListExtra(EXTRA_THUMBS).orEmpty()
            val index = intent.getIntExtra(EXTRA_INDEX, 0)
            // Example: images [a, b], thumbs [ta, tb, tc] and index 2 give tc. An index past both
            // lists gives null, and the fragment loads nothing.
            val url = images.getOrNull(index) ?: thumbs.getOrNull(index)
            supportFragmentManager.beginTransaction()
                .add(container.id, OpinionImageViewerFragment.newInstance(url, index))
                .commit()
        }
    }

    companion object {
        private const val EXTRA_THUMBS = "thumb_image_list"
        private const val EXTRA_IMAGES = "image_list"
        private const val EXTRA_INDEX = "index"

        @JvmStatic
        fun start(context: Context, thumbImages: ArrayList<String>, images: ArrayList<String>, index: Int) {
            val intent = Intent(context, PureImageViewerActivity::class.java)
            intent.putStringArrayListExtra(EXTRA_THUMBS, thumbImages)
            intent.putStringArrayListExtra(EXTRA_IMAGES, images)
            intent.putExtra(EXTRA_INDEX, index)
            context.startActivity(intent)
        }
    }
}
