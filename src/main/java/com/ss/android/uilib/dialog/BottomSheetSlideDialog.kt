/*
 * A bottom sheet dialog that, while its sheet is collapsed, keeps the peek height in step with the
 * sheet's laid-out height. The listener is attached to the sheet view in onStart and detached in
 * onStop, so it is active only while the dialog is started.
 */
package com.ss.android.uilib.dialog

import android.content.Context
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ss.android.article.master.id.R

open class BottomSheetSlideDialog(context: Context, theme: Int): BottomSheetDialog(context, theme) {

    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    private var bottomSheetView: View? = null

    override fun onStart() {
        super.onStart()

        // Looks up the sheet container by the material library's id; the non-null assertion below
        // throws if the content has no such view.
        bottomSheetView = findViewById(R.id.design_bottom_sheet)

        val behavior = BottomSheetBehavior.from(bottomSheetView!!)

        layoutChangeListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Peek height becomes the smaller of the sheet's height and its new layout
                    // height, so a collapsed sheet shows all of its laid-out content.
                    behavior.setPeekHeight(Math.min(bottomSheetView?.height ?: 0, bottom - top))
                }
            }

        }
        bottomSheetView?.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onStop() {
        super.onStop()
        bottomSheetView?.removeOnLayoutChangeListener(layoutChangeListener)
    }

}
