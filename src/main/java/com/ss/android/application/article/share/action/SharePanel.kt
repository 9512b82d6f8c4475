package com.ss.android.application.article.share.action

import android.app.Activity
import android.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import com.ss.android.application.article.share.ShareChannelNames
import com.ss.android.application.article.share.base.ShareActionManager
import com.ss.android.detailaction.DetailActionParam

/**
 * The share chooser of a [ShareAction]: a list of the share channels; the picked one is shared
 * through the action, and each result of the action ([ShareAction.resultLiveData]) goes to the
 * listener while the activity lives. Closing the chooser without a pick reports a cancel.
 */
class SharePanel(private val action: ShareAction) {

    fun interface ResultListener {
        fun onResult(event: ShareEvent)
    }

    fun show(activity: Activity, listener: ResultListener) {
        if (activity is LifecycleOwner) {
            action.resultLiveData.removeObservers(activity)
            val stale = action.resultLiveData.value
            action.resultLiveData.observe(activity) { if (it !== stale) listener.onResult(it) }
        }
        val channels = ShareActionManager.getInstance().getShareActions()
        val names = channels.map { ShareChannelNames.getChannelName(it.getType()) }.toTypedArray()
        var picked = false
        AlertDialog.Builder(activity)
            .setItems(names) { _, which ->
                picked = true
                action.performShare(channels[which].getType(), DetailActionParam(action.shareFrom), channels[which])
            }
            .setOnDismissListener {
                if (!picked) listener.onResult(ShareEvent(ShareEvent.RESULT_CANCEL, null, null))
            }
            .show()
    }
}
