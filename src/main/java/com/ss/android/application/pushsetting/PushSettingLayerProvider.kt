package com.ss.android.application.pushsetting

import android.app.Activity
import com.ss.android.helolayer.HeloLayerController
import com.ss.android.helolayer.LayerProvider
import com.ss.android.helolayer.config.ShowPolicy
import com.ss.android.helolayer.config.b.HeloLayerViewConfigBean

/**
 * The push prompt as a popup layer of [activity]'s page ([path]): it shows when the helper's rule
 * picks this launch, and tells the controller when the prompt closes.
 */
class PushSettingLayerProvider(
    private val activity: Activity,
    path: String,
    private val helper: PushSettingDialogHelper = PushSettingDialogHelper()
) : LayerProvider {
    override val type: Int = 1
    override val config: ShowPolicy = HeloLayerViewConfigBean()
    override val paths: List<String> = listOf(path)

    override fun canShow(): Boolean = helper.shouldShowPushDialog(activity)

    override fun onShown() {
        helper.showPushSettingDialog(activity) { HeloLayerController.onLayerDismissed(this) }
    }

    override fun isExpired(): Boolean = activity.isFinishing || activity.isDestroyed

    override fun getEventName(): String = "push_setting"
}
