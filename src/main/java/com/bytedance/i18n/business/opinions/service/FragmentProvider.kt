/*
 * Exposes a Fragment that may be null, so callers must check it before use.
 */
package com.bytedance.i18n.business.opinions.service

import androidx.fragment.app.Fragment

interface FragmentProvider {
    val fragment: Fragment?
}
