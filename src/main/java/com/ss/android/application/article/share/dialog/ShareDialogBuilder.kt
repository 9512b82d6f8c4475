/*
 * Builds a bottom-anchored, full-width chooser dialog from the builder's context, theme and
 * listener. Call context before build, because build has nothing to fall back on. build turns the
 * listener's entries into rows and wires the dismiss hook.
 */
package com.ss.android.application.article.share.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.application.article.share.base.ShareDialogLifecycle
import com.ss.android.application.article.share.refactor.view.BaseShareChooseListener
import com.ss.android.application.article.share.refactor.view.CommonShareContainer
import com.ss.android.application.article.share.refactor.view.ShareChannel
import com.ss.android.application.article.share.refactor.view.VideoShareDialog
import com.ss.android.article.master.id.R

/**
 * Builds a share chooser: a bottom dialog listing the listener's entries, one row each. A
 * picked entry that carries a strategy goes to the listener's item listener (prepare, then ready
 * with the container), and the dialog closes; any other entry (cancel) just closes it. On
 * dismiss a listener that is also a [ShareDialogLifecycle.DismissListener] is told.
 */
class ShareDialogBuilder {
    /**
     * Theme 0 is passed to the Dialog as is, and Android then uses the context's default dialog
     * theme.
     */
    private var theme: Int = 0
    private var context: Context? = null
    private var listener: BaseShareChooseListener? = null

    fun theme(theme: Int) = apply { this.theme = theme }

    fun context(context: Context) = apply { this.context = context }

    fun dismissListener(listener: BaseShareChooseListener) = apply { this.listener = listener }

    fun build(): Dialog {
        // build needs a context and throws if context was never called.
        val ctx = context ?: throw IllegalStateException("ShareDialogBuilder needs a context")
        // This snapshot of the listener feeds the rows and the dismiss hook. With no listener, the
        // dialog has no rows.
        val chooser = listener
        val dialog = Dialog(ctx, theme)
        val root = LinearLayout(dialog.context).apply { orientation = LinearLayout.VERTICAL }
        val padding = ctx.resources.getDimensionPixelSize(R.dimen.detail_action_dialog_item_padding)
        // Rows follow the list's order. A null listener or list leaves the column empty.
        chooser?.getShareChannelList()?.forEach { channel ->
            root.addView(channelRow(dialog, channel, padding), LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        dialog.setContentView(root)
        // The window can be null, and then the layout keeps its defaults. The height wraps the
        // rows.
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The dismiss hook uses the listener captured at build time, so a listener set afterwards
        // is not told.
        dialog.setOnDismissListener { (chooser as? ShareDialogLifecycle.DismissListener)?.onDismiss() }
        return dialog
    }

    private fun channelRow(dialog: Dialog, channel: ShareChannel, padding: Int): TextView =
        TextView(dialog.context).apply {
            text = channel.name
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = padding
            setPadding(padding, padding, padding, padding)
            // A drawable takes precedence over iconRes. An iconRes of 0 means the row shows only
            // its text.
            val icon = channel.drawable ?: if (channel.iconRes != 0) context.getDrawable(channel.iconRes) else null
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            setOnClickListener {
                // A click reads the builder's current listener, not the one captured at build
                // time.
                val chooser = listener
                if (chooser != null && channel is VideoShareDialog.VideoShareChooseListener.ShareAction) {
                    // The strategy from onPrepareSend is packed with the entry, so onReady sees
                    // both.
                    val strategy = chooser.itemClickListener.onPrepareSend(channel)
                    chooser.itemClickListener.onReady(CommonShareContainer(channel, strategy))
                }
                // Every click closes the dialog after the listener's calls, and closing also
                // triggers the dismiss hook.
                dialog.dismiss()
            }
        }
}
