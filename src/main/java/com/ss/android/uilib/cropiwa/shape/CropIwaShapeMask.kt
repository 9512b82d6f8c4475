package com.ss.android.uilib.cropiwa.shape

import android.graphics.Bitmap

/** Gives the cropped bitmap the crop shape (for example, clears what lies outside a circle). */
interface CropIwaShapeMask {
    fun applyMaskTo(croppedRegion: Bitmap): Bitmap
}
