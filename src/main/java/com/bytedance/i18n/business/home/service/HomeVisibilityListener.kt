/*
 * Callback that receives whether the view is now visible to the user.
 */
package com.bytedance.i18n.business.home.service

interface HomeVisibilityListener {
    fun onVisibilityChanged(isVisibleToUser: Boolean)
}
