package com.ss.android.bean.event

/** A step of a video download that the pages hear of ([type]: e.g. "4g_deny" when the user declined). */
class VideoDownloadEvent(val type: String)
