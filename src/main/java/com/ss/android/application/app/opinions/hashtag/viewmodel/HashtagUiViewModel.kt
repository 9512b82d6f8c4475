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
}
