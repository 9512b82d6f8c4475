package com.ss.android.buzz.search

import androidx.fragment.app.FragmentActivity

/** Hands out the search screen's state, one per screen. */
interface SearchService {
    fun createViewModel(activity: FragmentActivity): SearchViewModel
}
