package com.ss.android.application.article.video

import android.view.ViewGroup
import com.ss.android.framework.statistic.params.EventParamHelper

/** What a video controller is attached with: its view's container and the page's statistics params. */
class VideoControllerConfig(@JvmField val container: ViewGroup?, @JvmField val eventParamHelper: EventParamHelper?)
