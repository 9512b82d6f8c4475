/*
 * Two hooks that PageVisibilityHelper calls when a page is shown or hidden.
 */
package com.ss.android.buzz.pagevisibility

interface PageVisibilityCallback {
  fun onShow()

  fun onHide()
}
