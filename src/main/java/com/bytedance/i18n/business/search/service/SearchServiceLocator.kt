/*
 * Forwards every SearchService call to an implementation fetched once from ServiceLocator when
 * this object is first initialized.
 */
package com.bytedance.i18n.business.search.service

import com.bytedance.i18n.locator.ServiceLocator

object SearchServiceLocator : SearchService {
    private val delegate: SearchService = ServiceLocator.getService(SearchService::class.java)

    override fun getActionHandler(): SearchActionHandler {
        return delegate.getActionHandler()
    }

    override fun getSearchComponent(): SearchComponent {
        return delegate.getSearchComponent()
    }
}
