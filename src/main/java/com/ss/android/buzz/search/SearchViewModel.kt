package com.ss.android.buzz.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.buzz.search.entity.SearchRequest

/** The search screen's state that its input, its tabs and its result page share. */
class SearchViewModel : ViewModel() {
    /** The search to run; the result page runs each one it sees. */
    val request = MutableLiveData<SearchRequest>()

    /** Whether the result page is shown. */
    val visibility = MutableLiveData<Boolean>()

    /** The result tab ("general", "user", "forum"). */
    val tab = MutableLiveData<String>()

    /** Set once the user drags the result page. */
    val touch = MutableLiveData<Boolean>()

    /** Where the search was started from (search_position). */
    val position = MutableLiveData<String>()
}
