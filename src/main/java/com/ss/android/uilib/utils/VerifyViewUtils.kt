package com.ss.android.uilib.utils

import android.view.View
import com.ss.android.coremodel.AuthorVerifyInfo
import com.ss.android.uilib.base.ShiningView

/**
 * Shows an account's verified badge in a [ShiningView], or hides the view for an unverified one.
 */
object VerifyViewUtils {

    @JvmStatic
    fun bindVerifyInfo(view: ShiningView?, info: AuthorVerifyInfo?) {
        if (view == null) {
            return
        }
        val res = DrawableUtils.getVerifyIconRes(info?.auth_type)
        if (res == 0) {
            view.stopShining()
            view.setImageDrawable(null)
            ViewUtils.setVisibility(view, View.GONE)
            return
        }
        view.setImageResource(res)
        ViewUtils.setVisibility(view, View.VISIBLE)
        view.startShining()
    }

    /** Takes the raw verification as the server sends it; see [UserTypeUtils.toVerifyInfo]. */
    @JvmStatic
    fun bindVerify(view: ShiningView?, userType: String?) = bindVerifyInfo(view, UserTypeUtils.toVerifyInfo(userType))
}
