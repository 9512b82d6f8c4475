/*
 * Shows a dialog for choosing text or video sharing and hands the chosen strategy back through a
 * continuation. showDialog creates a VideoShareChooseListener bound to the continuation, registers
 * it as the dismiss listener and shows the dialog from a coroutine on the main dispatcher. The
 * listener builds the channel list of two share actions followed by a cancel entry. A ready share
 * resumes the continuation with the container's strategy and sets the shared resumed flag. A later
 * dismissal therefore resumes nothing, while a dismissal without a share resumes with the cancel
 * strategy.
 */
package com.ss.android.application.article.share.refactor.view

import android.content.Context
import com.ss.android.application.article.share.base.ShareDialogLifecycle
import com.ss.android.application.article.share.dialog.ShareDialogBuilder
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.article.master.id.R
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ActivityCoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class VideoShareDialog(val context: Context,
                  val textShareStrategy: IShareStrategy,
                  val videoShareStrategy: IShareStrategy,
                  val cancelStrategy: IShareStrategy): ShareDialogHelper {

    /**
     * One instance serves one showDialog call and owns that call's continuation, so it must resume
     * the continuation at most once.
     */
    class VideoShareChooseListener(private val videoChooseDialog: VideoShareDialog,
                                   private val continuation: Continuation<IShareStrategy>) : BaseShareChooseListener(), ShareDialogLifecycle.DismissListener {

        private val selectableShareItemList: ArrayList<ShareAction>

        /**
         * A share channel that also carries the strategy to return; title and drawableId become
         * the channel's name and icon.
         */
        open class ShareAction constructor(
            open val title: String? = null,
            open val shareStrategy: IShareStrategy,
            open val drawableId: Int = 0
        ) : ShareChannel(name = title, iconRes = drawableId)


        /**
         * Result for a plain dismissal; nothing here reassigns it, so it stays the cancel
         * strategy.
         */
        private var strategyToReturn: IShareStrategy = videoChooseDialog.cancelStrategy

        // Guards against resuming the continuation twice.
        private var resumed = false

        init {
            selectableShareItemList = arrayListOf(
                ShareAction(title = videoChooseDialog.context.getString(R.string.share_as_text_if), shareStrategy = videoChooseDialog.textShareStrategy, drawableId = R.drawable.icon_share_text_card),
                ShareAction(title = videoChooseDialog.context.getString(R.string.share_tab_video_action), shareStrategy = videoChooseDialog.videoShareStrategy, drawableId = R.drawable.icon_share_video_card)
            )
        }

        override fun getShareChannelList(): MutableList<ShareChannel> {
            val sharedChannelList: ArrayList<ShareChannel> = arrayListOf()

            selectableShareItemList.forEach { strategy -> sharedChannelList.add(strategy) }
            // Appended after the two actions, so the list order is text, video, cancel; the cancel
            // entry is marked by its id rather than by a strategy.
            val cancel = ShareChannel(name = videoChooseDialog.context.getString(R.string.cancel), drawable = videoChooseDialog.context.getDrawable(R.drawable.icon_share_cancel), id = DefaultMsgConstant.CANCEL_ID)
            sharedChannelList.add(cancel)
            return sharedChannelList
        }

        override val itemClickListener = object : OnSendListenerNew {
            override fun onPrepareSend(share: ShareAction): IShareStrategy {
                // Matches by strategy, not by title: a share carrying textShareStrategy returns
                // textShareStrategy, and one whose strategy matches neither action falls back to
                // cancelStrategy.
                return selectableShareItemList.find { it.shareStrategy == share.shareStrategy }?.shareStrategy ?: videoChooseDialog.cancelStrategy
            }

            override fun onReady(container: CommonShareContainer<*>) {
                // Set before resuming so that onDialogDismiss, if it fires afterwards, skips its
                // own resume.
                resumed = true
                videoChooseDialog.invokeAndResume(continuation){
                    container.shareStrategy
                }
            }


        }

        /**
         * Only resumes when onReady has not already done so.
         */
        override fun onDialogDismiss() {
            if (!resumed) {
                resumed = true
                continuation.resume(strategyToReturn)
            }
        }

    }

    /**
     * Runs block and resumes with its value; if block throws, the exception is passed to the
     * continuation instead, so the suspended caller still wakes up.
     */
    private fun invokeAndResume(continuation: Continuation<IShareStrategy>, block: () -> IShareStrategy) {
        try {
            val userFunctionResult: IShareStrategy = block()
            continuation.resume(userFunctionResult)
        } catch (e: Exception) {
            continuation.resumeWithException(e)
        }
    }

    override fun showDialog(continuation: Continuation<IShareStrategy>) {
        val chooseListener = VideoShareChooseListener(this, continuation)
        // Adds the main dispatcher to the context obtained for this activity, so the dialog is
        // built and shown on the main thread.
        val scope = CoroutineScope(ActivityCoroutineScope.of(context) + ThreadPools.getMainDispatcher())
        scope.launch {
            ShareDialogBuilder()
                .theme(R.style.share_video_choose_dialog_theme)
                .context(context)
                .dismissListener(chooseListener)
                .build()
                .show()
        }
    }
}
