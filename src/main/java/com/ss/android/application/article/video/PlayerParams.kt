package com.ss.android.application.article.video

import android.view.ViewGroup
import com.ss.android.framework.statistic.params.EventParamHelper

/** Where a player is set up: the container its view goes in and the page's statistics params. */
class PlayerParams(@JvmField val container: ViewGroup?, @JvmField val eventParamHelper: EventParamHelper?)
