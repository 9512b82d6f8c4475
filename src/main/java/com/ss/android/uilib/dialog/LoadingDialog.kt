/*
 * Loading indicator dialog with an optional hint text that forwards key events to registered
 * listeners. The hint travels in the arguments bundle until the view exists; after that, setHint
 * writes to the TextView directly. showSafely and dismissAllowingStateLoss both flush pending
 * fragment transactions first, so isAdded reflects any show or dismiss already committed. Both
 * also catch failures and log or report them instead of throwing. Key listeners stay registered
 * only until the dialog is dismissed.
 */
package com.ss.android.uilib.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.master.id.R
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.kit.Logger
import kotlinx.android.synthetic.main.dialog_loading.*

open class LoadingDialog : BaseDialog() {

    companion object {
        /**
         * The hint is stored in arguments so it survives fragment re-creation; onViewCreated
         * applies it.
         */
        fun create(hint: String? = null): LoadingDialog {
            return LoadingDialog().apply {
                val args = Bundle().apply {
                    putString("hint",hint)
                }
                arguments = args
            }
        }
    }

    private val backgroundRes = R.drawable.bg_loading_dialog

    // A set, so adding the same listener twice registers it only once.
    private val keyListeners: MutableSet<DialogInterface.OnKeyListener> = mutableSetOf()

    override fun getBackgroundRes(): Int = backgroundRes

    override fun createView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 初始化逻辑
        setHint(arguments?.getString("hint"))
    }

    fun showSafely(fragmentManager: androidx.fragment.app.FragmentManager?) {
        try {
            // Flushing first lets a show that was committed but not yet executed mark the dialog
            // as added, so a repeated call returns below instead of adding it twice.
            fragmentManager?.executePendingTransactions()
        } catch (e: Exception) {
            Logger.log("LoadingDialog", e.toString())
        }
        if (this.isAdded) {
            return
        }
        // A null manager makes the call a no-op.
        fragmentManager?.let { BaseDialog.safeShow(this, it, "LoadingDialog") }
    }

    override fun dismissAllowingStateLoss() {
        try {
            fragmentManager?.executePendingTransactions()
        } catch (e: Exception) {
            ErrorReporter.report(Exception("LoadingDialogFragment executePendingTransactions",e))
        }
        try {
            // Dismissing only when added skips a dialog that was never shown or is already gone.
            if (this.isAdded) {
                super.dismissAllowingStateLoss()
            }
        } catch (e: Exception) {
            ErrorReporter.report(Exception("LoadingDialogFragment dismissAllowingStateLoss", e))

        }
    }

    fun changeCancelable(cancelable: Boolean) {
        applyCancelable(cancelable)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            notifyKeyListeners(dialog, keyCode, event)
            // Returning false lets the dialog's default key handling, such as back to cancel,
            // still run; the listeners' return values are ignored.
            false
        })
    }

    fun setHint(hint: String?) {
        if(isAdded){
            if (hint.isNullOrEmpty()) {
                dialog_loading_tv?.visibility = View.GONE
            } else {
                dialog_loading_tv?.visibility = View.VISIBLE
                dialog_loading_tv?.text = hint
            }
        }else{
            val args = arguments
            // Before the view exists the hint only goes into arguments; if the dialog was built
            // without arguments rather than through create, the hint is dropped.
            args?.putString("hint",hint)
        }
    }

    fun addOnKeyListener(listener: DialogInterface.OnKeyListener) {
        keyListeners.add(listener)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Listeners are cleared on dismiss, so they must be added again before each new showing.
        keyListeners.clear()
    }

    private fun notifyKeyListeners(dialog: DialogInterface, keyCode: Int, event: KeyEvent) {
        for (listener in this.keyListeners) {
            listener.onKey(dialog, keyCode, event)
        }
    }


}
