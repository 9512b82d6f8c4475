/*
 * Base class for watermark renderers that are views. Its constructor inflates the subclass's
 * layout into the view itself, so subclasses can look up child views right afterwards.
 */
package com.ss.android.application.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

abstract class BaseWaterMarkerView<T> : ConstraintLayout, WaterMarkRenderer<T> {
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context!!, attrs, defStyleAttr) {
        // layoutId is read here, before any subclass field is initialised, so subclasses must
        // supply it through a getter. The context must not be null.
        View.inflate(context, layoutId, this)
    }

    abstract val layoutId: Int
}
