/*
 * Callback that receives SpValues; its named companion object declares no members.
 */
package com.bytedance.i18n.android.audio.service.sp

interface SpConfigListener {

    fun onSpValues(spValues: SpValues)

    companion object SpConfigHolder
}
