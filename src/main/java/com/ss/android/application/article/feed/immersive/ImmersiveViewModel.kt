package com.ss.android.application.article.feed.immersive

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The state an immersive feed shares with its cards: whether the sound is off. */
class ImmersiveViewModel : ViewModel() {
    val mute = MutableLiveData<Boolean>()
}
