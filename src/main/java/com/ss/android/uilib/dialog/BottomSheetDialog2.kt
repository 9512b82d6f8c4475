/*
 * Sizes a bottom sheet dialog to a fixed pixel height given at construction, and lets back presses
 * be vetoed. onCreate runs after the base dialog has built its window. It then finds the sheet
 * view and forces it expanded at that height. The window spans the full width, is pinned to the
 * bottom, and is tall enough for that height plus the system navigation bar.
 */
package com.ss.android.uilib.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ss.android.article.master.id.R

open class BottomSheetDialog2(context: Context, @StyleRes themeResId: Int, private val peekHeight: Int) : BottomSheetSlideDialog(context, themeResId) {

    private var backPressInterceptor: OnBackPressedInterceptor? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = context

        // 获取内容的高度
        val contentHeight = peekHeight

        // 获取底部导航栏高度
        val resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android")
        // This height is added to the window height below so the content keeps its full height
        // above the navigation bar; e.g. peekHeight 600 and a 48 px bar give a 648 px window.
        val navigationBarHeight = context.getResources().getDimensionPixelSize(resourceId)

        // 设置BottomSheetDialog的窗口
        window?.let { window ->
            val bottomSheet = window.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.peekHeight = contentHeight // 设置为内容的高度
                // Setting the peek height and the expanded state together opens the sheet at the
                // given content height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED // 确保状态为展开

                // 设置BottomSheet的高度为内容的高度
                val layoutParams = sheet.layoutParams
                layoutParams.height = contentHeight

                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, contentHeight + navigationBarHeight)
                window.setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onBackPressed() {
        // A true result from the interceptor consumes the back press and the dialog stays open;
        // null or false falls through to the default handling.
        if(backPressInterceptor?.intercept() == true){
            return
        }
        super.onBackPressed()
    }

    fun interface OnBackPressedInterceptor{
        fun intercept(): Boolean
    }

}
