package com.ss.android.topbuzz.business.detail.service

import android.app.Activity
import com.ss.android.application.article.detail.newdetail.livevideo.DoubleListVideoActivity

/** The detail service: live videos open in the double-list video page. */
class DetailServiceImpl : DetailService {
    override fun liveActivityClass(): Class<out Activity> = DoubleListVideoActivity::class.java
}
