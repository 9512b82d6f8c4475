package com.ss.android.application.article.video.event

/**
 * EventBus event: a floating layer over the feed was shown or hidden (onFloatLayerStatusChangeEvent). It carries nothing.
 */
class FloatLayerStatusChangeEvent
