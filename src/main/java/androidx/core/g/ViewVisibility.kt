@file:JvmName("aa")

package androidx.core.g

import android.view.View

/**
 * Set the visibility of this view to [View.VISIBLE] if [visible] is true,
 * [View.GONE] otherwise.
 */
inline fun View.a(visible: Boolean) {
    // Hidden views use GONE, so they take no layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}
