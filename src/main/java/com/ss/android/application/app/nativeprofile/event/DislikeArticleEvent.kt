package com.ss.android.application.app.nativeprofile.event

/**
 * EventBus event: the article with itemKey was disliked and is removed from the lists. source is
 * the object that posted it, so that it can skip its own event.
 */
class DislikeArticleEvent(val itemKey: String?, val source: Any?)
