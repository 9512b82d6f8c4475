/*
 * HomeVisibilityListener that ignores every visibility change.
 */
package com.bytedance.i18n.business.home.service

class NoopHomeVisibilityListener : HomeVisibilityListener{
    override fun onVisibilityChanged(isVisibleToUser: Boolean) {}
}
