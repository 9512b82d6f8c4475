/*
 * Shows a bottom-anchored banner after a download, with an image preview, an optional video icon
 * and text, and closes it on tap or after a delay. Callers set the fields before show.
 * onCreateView reads them once, so later changes do not reach a built view, except autoDismiss,
 * which is read when the timer fires. onStart then sizes and positions the window. show and
 * dismiss both refuse to act once the fragment manager has saved state, while the timer uses the
 * state-loss path instead.
 */
package com.ss.android.uilib.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.graphics.drawable.ColorDrawable
import com.ss.android.article.master.id.R
import com.ss.android.utils.DimensionUtils
import kotlinx.android.synthetic.main.download_success_dialog.view.*
import java.io.File

class DownloadSuccessDialog : androidx.fragment.app.DialogFragment() {

    var imageFile: File? = null
    var imageUrl: String? = null
    private var description: String? = null
    var showVideoIcon: Boolean = false
    var clickListener: View.OnClickListener? = null
    /**
     * Pixel offset of the window from the bottom edge, applied in onStart; e.g. 100 lifts the
     * banner 100 px above the bottom.
     */
    var yOffset = 0
    /** Whether the dialog closes by itself after 3000 ms. */
    var autoDismiss = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 1 is the no-title dialog style
        setStyle(1, R.style.DownloadResultDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.download_success_dialog, container, false)
        rootView.downloadSuccessClose.setOnClickListener { dismiss() }
        // Tapping anywhere on the banner first runs the caller's listener and then closes it; the
        // close button only closes.
        rootView.setOnClickListener {
            clickListener?.onClick(it)
            dismiss()
        }
        // A null or empty description leaves the layout's own text in place.
        if(!description.isNullOrEmpty()){
            rootView.downloadSuccessDesc.text = description
        }
        rootView.downloadSuccessVideoIcon.visibility = if (showVideoIcon) View.VISIBLE else View.GONE
        // imageFile wins over imageUrl when both are set; with neither, the view only shows the c5
        // placeholder colour and nothing is loaded.
        if (imageFile != null) {
            rootView.downLoadSuccessImage.bind().roundedCorner(DimensionUtils.dp2px(5,requireContext()))
                .placeholder(ColorDrawable(androidx.core.content.ContextCompat.getColor(rootView.downLoadSuccessImage.context, R.color.c5)))
                .load(imageFile)
        } else if (imageUrl != null) {
            rootView.downLoadSuccessImage.bind().roundedCorner(DimensionUtils.dp2px(5,requireContext()))
                .placeholder(ColorDrawable(androidx.core.content.ContextCompat.getColor(rootView.downLoadSuccessImage.context, R.color.c5)))
                .load(imageUrl)
        } else {
            rootView.downLoadSuccessImage.setImageDrawable(ColorDrawable(androidx.core.content.ContextCompat.getColor(rootView.downLoadSuccessImage.context, R.color.c5)))
        }
        // Unless autoDismiss is off, it fires 3000 ms after the view is created. The isAdded check skips it if the
        // dialog is already gone, and the state-loss variant keeps it from failing once state has
        // been saved.
        rootView.postDelayed({
            if(isAdded && autoDismiss){
                dismissAllowingStateLoss()
            }
        }, 3000)
        return rootView
    }

    override fun show(fManager: androidx.fragment.app.FragmentManager, tag: String?){
        // When state is already saved the show is dropped silently rather than throwing, so the
        // caller gets neither a dialog nor an error.
        if(fManager != null && !fManager.isStateSaved){
            super.show(fManager , tag)
        }
    }


    override fun dismiss() {
        // Outside these conditions dismiss does nothing, so a tap after state is saved leaves the
        // banner up until the delayed auto-dismiss, if autoDismiss is on.
        if(isAdded && fragmentManager!=null && fragmentManager?.isStateSaved == false){
            super.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // The window is not focusable, so key input, including back, goes to the window
            // underneath rather than to this dialog.
            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val attributes = attributes
            attributes.gravity = Gravity.BOTTOM
            // With bottom gravity, y counts upward from the bottom edge of the screen.
            attributes.y = yOffset
            setAttributes(attributes)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
