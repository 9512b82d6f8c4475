/*
 * Implements the search service by returning two fixed singletons: SearchTabHelper as the action
 * handler and SearchTrendWordManager as the search component, so each call yields the same
 * instance.
 */
package com.bytedance.i18n.business.search

import com.bytedance.i18n.business.search.service.SearchActionHandler
import com.bytedance.i18n.business.search.service.SearchComponent
import com.bytedance.i18n.business.search.service.SearchService
import com.ss.android.application.app.search.SearchTabHelper
import com.ss.android.application.app.search.SearchTrendWordManager

class SearchServiceImpl : SearchService {
    override fun getActionHandler(): SearchActionHandler {
        return SearchTabHelper
    }

    override fun getSearchComponent(): SearchComponent {
        return SearchTrendWordManager
    }
}
