/*
 * Media chooser delegate that forwards each operation to the concrete chooser code. Starting the
 * chooser and handling a captured image go to the shared MediaChooserManager instance, and
 * cropping goes to MediaChooserCropper. The view model class and factory are MediaChooseViewModel
 * and MediaRepository.
 */
package com.bytedance.mediachooser

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.bytedance.mediachooser.viewmodel.MediaChooseViewModel
import com.bytedance.mediachooser.viewmodel.MediaChooserCropper
import com.bytedance.mediachooser.viewmodel.MediaChooserViewModelFactory
import com.bytedance.mediachooser.viewmodel.MediaRepository

class MediaChooserDelegateImpl: MediaChooserDelegate {
    override fun startChooser(fragment: Fragment, frameLayoutId: Int, requestCode: Int) {
        MediaChooserManager.getInstance().startChooser(fragment, frameLayoutId, requestCode)
    }

    /**
     * Returns whatever the manager reports, in place of the interface's default of false.
     */
    override fun handleCapturedImage(fragment: Fragment, requestCode: Int, uri: Uri) =
            MediaChooserManager.getInstance().handleCapturedImage(fragment, requestCode, uri)

    override fun getViewModelClass(): Class<out ViewModel> {
        return MediaChooseViewModel::class.java
    }

    /**
     * MediaRepository itself serves as the factory, so every call returns that same object.
     */
    override fun getViewModelFactory(): MediaChooserViewModelFactory? =
            MediaRepository

    override fun startCrop(activity: Activity, uri: Uri, previewMode: Boolean) {
        MediaChooserCropper.startCrop(activity, uri, previewMode)
    }
}
