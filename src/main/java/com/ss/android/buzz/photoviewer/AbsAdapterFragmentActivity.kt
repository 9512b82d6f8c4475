/*
 * Base activity that tells its current fragment it is hidden on pause and shown on resume, each
 * after the superclass call.
 */
package com.ss.android.buzz.photoviewer

import androidx.fragment.app.Fragment
import com.ss.android.buzz.base.BuzzAbsActivity

abstract class AbsAdapterFragmentActivity : BuzzAbsActivity() {
  override fun onPause() {
    super.onPause()
    getCurrentFragment()?.onHiddenChanged(true)
  }

  override fun onResume() {
    super.onResume()
    getCurrentFragment()?.onHiddenChanged(false)
  }

  abstract fun getCurrentFragment(): Fragment?
}
