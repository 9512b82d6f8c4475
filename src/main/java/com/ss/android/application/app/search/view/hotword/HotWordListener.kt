/*
 * Callback the hot word adapter uses to report a tapped hashtag.
 */
package com.ss.android.application.app.search.view.hotword

import com.ss.android.application.app.opinions.hashtag.entity.HashtagDetail

interface HotWordListener {
    fun onHotWordClick(hashTagDetail: HashtagDetail?);
}
