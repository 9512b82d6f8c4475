/*
 * Listener implementation that ignores every SpValues it is given and performs no action.
 */
package com.bytedance.i18n.android.audio.service.sp.impl

import com.bytedance.i18n.android.audio.service.sp.SpConfigListener
import com.bytedance.i18n.android.audio.service.sp.SpValues

class DefaultSpConfigListener : SpConfigListener {
    override fun onSpValues(spValues: SpValues) {
    }
}
