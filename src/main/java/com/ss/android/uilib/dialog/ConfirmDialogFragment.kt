/*
 * Shows a centered confirm/cancel dialog and reports how it closed through one of two click
 * listeners. Its title, content and button texts can be set before or after its view exists.
 * Setters store the text and, when the view is already created, write it straight into the
 * matching text view; onViewCreated applies whatever was stored. Clicking confirm sets a flag
 * before dismissing, and onDismiss reads that flag to choose between the confirm and cancel
 * listener.
 */
package com.ss.android.uilib.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import com.ss.android.article.master.id.R
import com.ss.android.uilib.base.SSTextView
import com.ss.android.utils.DimensionUtils

class ConfirmDialogFragment(
    private val cancelListener: View.OnClickListener?,
    private val confirmListener: View.OnClickListener?) : DialogFragment() {

    private var contentText: String? = null
    private var confirmText: String? = null
    private var cancelText: String? = null
    private var titleText: String? = null

    /**
     * Set only by the confirm button; any other way of closing, including the cancel button, back
     * press or touch outside, counts as cancel.
     */
    private var confirmed = false

    fun setContentText(string: String?) {
        contentText = string
        // Null or empty text is only stored, not pushed to a live view; before the view exists it
        // is null, and the stored value waits for onViewCreated.
        if (!contentText.isNullOrEmpty() && contentText != null) {
            view?.findViewById<SSTextView>(R.id.content)?.apply {
                text = string
            }
        }
    }

    fun setConfirmText(string: String?) {
        confirmText = string
        if (!confirmText.isNullOrEmpty() && confirmText != null) {
            view?.findViewById<SSTextView>(R.id.confirm)?.apply {
                text = string
            }
        }
    }

    fun setCancelText(string: String?) {
        cancelText = string
        if (!cancelText.isNullOrEmpty() && cancelText != null) {
            view?.findViewById<SSTextView>(R.id.cancel)?.apply {
                text = string
            }
        }
    }

    fun setTitleText(string: String?) {
        titleText = string
        if (!titleText.isNullOrEmpty() && titleText != null) {
            view?.findViewById<SSTextView>(R.id.title)?.apply {
                text = string
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.common_alert_dialog_opt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stored texts are applied here, including empty strings, which the setters skip on a live
        // view; a null text leaves the layout's default.
        if (contentText != null) {
            view.findViewById<SSTextView>(R.id.content)?.apply {
                text = contentText
            }
        }

        if (titleText != null) {
            view.findViewById<SSTextView>(R.id.title)?.apply {
                text = titleText
            }
        }

        if (confirmText != null) {
            view.findViewById<SSTextView>(R.id.confirm)?.apply {
                text = confirmText
            }
        }

        if (cancelText != null) {
            view.findViewById<SSTextView>(R.id.cancel)?.apply {
                text = cancelText
            }
        }


        // The cancel button only dismisses; the cancel listener is then called from onDismiss.
        view.findViewById<SSTextView>(R.id.cancel)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dismiss()
                }
            })
        }

        view.findViewById<SSTextView>(R.id.confirm)?.apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    confirmed = true
                    dismiss()
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()

        // Assigning the attributes back to the window further down is what makes it apply the new
        // gravity and width.
        val p = dialog?.window?.attributes
        p?.gravity = Gravity.CENTER
        val context = context
        if (context != null && p != null) {
            // Fixed width of 288 dp converted to pixels for this device's density.
            p.width = DimensionUtils.dpToPx(288, context).toInt()
        }
        dialog?.window?.attributes = p
        // Transparent window background so the default dialog background is not drawn behind the
        // layout.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (confirmed) {
            // Listeners receive null as the view because the call comes from dismissal rather than
            // from a click on a specific view.
            confirmListener?.onClick(null)
        } else {
            cancelListener?.onClick(null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
