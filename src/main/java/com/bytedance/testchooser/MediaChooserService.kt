package com.bytedance.testchooser

import androidx.fragment.app.FragmentActivity
import com.bytedance.mediachooser.ChooserOption
import com.bytedance.mediachooser.MediaChooserResult
import kotlinx.coroutines.Deferred

/** Lets a page pick pictures or videos from the device and get them back as a [MediaChooserResult]. */
interface MediaChooserService {
    /**
     * Opens the chooser over [activity] as [option] says; the result completes when the user leaves it
     * (null when the chooser cannot open over the page).
     */
    fun chooseMedia(activity: FragmentActivity, option: ChooserOption): Deferred<MediaChooserResult?>?
}
