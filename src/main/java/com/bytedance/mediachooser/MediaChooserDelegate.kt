/*
 * Declares the media chooser operations a host can call: opening the chooser, handling a camera
 * image, cropping, and supplying the view model class and factory. Every member except
 * getViewModelClass has a default that does nothing or returns false or null. The nested no-op
 * delegate fills that one gap with the base ViewModel class.
 */
package com.bytedance.mediachooser

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModelFactory

interface MediaChooserDelegate {
    fun startChooser(fragment: Fragment, frameLayoutId: Int, requestCode: Int) {
    }

    fun handleCapturedImage(fragment: Fragment, requestCode: Int, uri: Uri) = false

    fun getViewModelClass(): Class<out ViewModel>

    fun getViewModelFactory(): MediaChooserViewModelFactory? = null

    fun startCrop(activity: Activity, uri: Uri, previewMode: Boolean) {
    }

    class NoOpMediaChooserDelegate: MediaChooserDelegate {
        override fun getViewModelClass(): Class<out ViewModel> {
            return ViewModel::class.java
        }
    }
}
