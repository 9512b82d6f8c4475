package com.ss.android.application.article.video

/** Follows an ad video's progress (the ad's play events at its quarters). */
interface VideoProgressController
