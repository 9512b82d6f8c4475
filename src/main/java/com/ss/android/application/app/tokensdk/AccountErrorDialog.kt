/*
 * Shows a full-screen account-error dialog with two buttons. Sign-in dismisses the dialog and then
 * runs an action supplied by the caller, while "later" only dismisses. Subclasses can override
 * bindViews to change the texts and onDialogReady to react when the dialog appears. A bundle is
 * stored in the fragment arguments on save and on view destruction, and when that bundle is found
 * at activity creation, onDialogReady is skipped, so the hook runs only while no saved bundle
 * exists.
 */
package com.ss.android.application.app.tokensdk

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.bind
import com.ss.android.uilib.base.page.BaseDialogFragment
import kotlinx.android.synthetic.main.account_error_dialog.view.*

open class AccountErrorDialog : BaseDialogFragment() {
    // Null until setAction is called, in which case sign-in only dismisses.
    private var action: (() -> Unit)? = null
    private val savedStateKey = "internalSavedViewState123213123123"
    private var savedViewState: Bundle? = null

    protected fun getAction(): (() -> Unit)? {
        return action
    }

    fun setAction(action: () -> Unit) {
        this.action = action
    }

    open fun bindViews(root: View) {
        root.tv_sure_account_error_title.setText(R.string.account_error)
        root.tv_sure_account_error.setText(R.string.there_some_probleam_with_account)
        root.btn_account_error_signin.setText(R.string.account_login_confirm)
        root.btn_account_error_later.setText(R.string.account_enter_num_later)
        root.btn_account_error_later.setOnClickListener {
            dismiss()
        }

        // Dismisses first, so the action runs after the dialog has been asked to close.
        root.btn_account_error_signin.bind {
            dismiss()
            getAction()?.invoke()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_error_dialog, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.AppTheme_Dialog_FullScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stretches the window to the display's full size; nothing happens when the dialog or its
        // window is null.
        dialog?.window?.let { window ->
            val display = window.windowManager.defaultDisplay
            val layoutParams = window.attributes
            val size = Point()
            display.getSize(size)
            layoutParams.width = size.x
            layoutParams.height = size.y
            window.attributes = layoutParams
        }
        if (!restoreViewState()) {
            onDialogReady()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveViewState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Saving here as well covers view teardown that happens without onSaveInstanceState.
        saveViewState()
    }

    private fun saveViewState() {
        // A new bundle is made only while the view exists; otherwise the last one is kept.
        if (view != null) {
            savedViewState = createViewState()
        }
        // Nothing is stored when the fragment has no arguments, so restoreViewState will then
        // never find state and onDialogReady runs each time.
        if (savedViewState != null && arguments != null) {
            arguments?.putBundle(savedStateKey, savedViewState)
        }
    }

    private fun restoreViewState(): Boolean {
        // Reads back what saveViewState put into the arguments; a non-null bundle means the dialog
        // was shown before.
        savedViewState = arguments?.getBundle(savedStateKey)
        if (savedViewState != null) {
            return true
        }
        return false
    }

    private fun createViewState(): Bundle {
        val state = Bundle()

        return state
    }

    open fun onDialogReady() {

    }
}
