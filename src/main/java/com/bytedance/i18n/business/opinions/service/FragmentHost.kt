/*
 * Exposes a non-null Fragment from the object that hosts it.
 */
package com.bytedance.i18n.business.opinions.service

import androidx.fragment.app.Fragment

interface FragmentHost {
    val fragmentView: Fragment
}
