/*
 * Gives access to a non-null FragmentProvider, whose own fragment can still be null.
 */
package com.bytedance.i18n.business.opinions.service

interface FragmentProviderHolder {
    val fragmentProvider:FragmentProvider
}
