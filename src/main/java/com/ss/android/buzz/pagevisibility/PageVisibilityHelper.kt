/*
 * Relays a PageFragment's visibility changes to the PageVisibilityCallback that ServiceLocator
 * provides: onShow when visible, onHide otherwise.
 */
package com.ss.android.buzz.pagevisibility

import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.uilib.base.page.PageFragment
import com.ss.android.uilib.base.page.PageLifecycleListener

class PageVisibilityHelper {
  /**
   * Looked up once per helper. If no service is registered it stays null and every change is
   * dropped.
   */
  private val callback: PageVisibilityCallback? =
    ServiceLocator.getServiceOrNull(PageVisibilityCallback::class.java)
  private val listener: PageLifecycleListener = object : PageLifecycleListener {
    override fun onVisibilityChanged(visible: Boolean) {
      if (visible) {
        callback?.onShow()
      } else {
        callback?.onHide()
      }
    }
  }

  fun bindFragment(page: PageFragment) {
    page.addPageLifecycleListener(listener)
  }
}
