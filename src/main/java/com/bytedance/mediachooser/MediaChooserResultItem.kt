package com.bytedance.mediachooser

/**
 * One picked picture or video in a MediaChooserResult: the file that it is on the device.
 * Implemented by MediaChooserPictureResultItem and MediaChooserVideoResultItem.
 */
interface MediaChooserResultItem {
    val filePath: String
}
