package com.bytedance.i18n.business.search.service

/**
 * The search feature: its action handler and its search component.
 */
interface SearchService {
    fun getActionHandler(): SearchActionHandler

    fun getSearchComponent(): SearchComponent
}
