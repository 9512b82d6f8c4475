package com.ss.android.application.app.event

/**
 * EventBus event: the large image dialog of a detail page was shown or closed (NewDetailActivity.onLargeImageDialogEvent). It carries nothing.
 */
class LargeImageDialogEvent
