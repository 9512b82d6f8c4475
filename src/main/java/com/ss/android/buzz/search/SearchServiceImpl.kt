/*
 * Hands out the activity-scoped SearchViewModel, so every caller using the same activity shares
 * one instance.
 */
package com.ss.android.buzz.search

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

object SearchServiceImpl : SearchService {
    override fun createViewModel(activity: FragmentActivity): SearchViewModel =
        ViewModelProviders.of(activity).get(SearchViewModel::class.java)
}
