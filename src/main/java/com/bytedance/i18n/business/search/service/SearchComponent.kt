package com.bytedance.i18n.business.search.service

/**
 * The search feature's component (the trend words that search shows), from SearchService.
 */
interface SearchComponent
