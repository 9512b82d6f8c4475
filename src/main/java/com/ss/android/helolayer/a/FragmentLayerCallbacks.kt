/*
 * Gives each attached fragment that is both a PageFragment and a LayerHost a visibility listener.
 * Becoming visible is forwarded to HeloLayerController as a host resume, and becoming hidden as a
 * host pause. Because ActivityLayerCallbacks registers this class recursively, it sees fragments
 * at any nesting depth in every AppCompatActivity.
 */
package com.ss.android.helolayer.a

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.ss.android.helolayer.HeloLayerController
import com.ss.android.helolayer.d.LayerHost
import com.ss.android.uilib.base.page.PageFragment
import com.ss.android.uilib.base.page.PageLifecycleListener

class FragmentLayerCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(fm: FragmentManager, fragment: Fragment, context: Context) {
        super.onFragmentAttached(fm, fragment, context)
        if (fragment is PageFragment && fragment is LayerHost) {
            fragment.setPageLifecycleListener(object : PageLifecycleListener {
                override fun onVisibilityChanged(visible: Boolean) {
                    if (visible) {
                        HeloLayerController.onHostResumed(fragment)
                    } else {
                        HeloLayerController.onHostPaused(fragment)
                    }
                }
            })
        }
    }
}
