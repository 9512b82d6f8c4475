package com.ss.android.application.app.opinions.hashtag.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail

class HashtagUiViewModel : ViewModel() {
    /**
     * Both start with no value until something is set.
     */
    val state = MutableLiveData<HashtagDetail>()
    val loading = MutableLiveData<Boolean>()

    /** Whether the user follows the hashtag. */
    private val followState = MutableLiveData<Boolean>()

    /** The loaded hashtag, [state], as the hashtag page asks for it. */
    fun getHashtagInfo(): MutableLiveData<HashtagDetail> = state

    fun getFollowState(): MutableLiveData<Boolean> = followState
}
