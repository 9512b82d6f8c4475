package com.ss.android.application.article.detail

/**
 * EventBus event: a detail page should show its user guide (onShowDetailUserGuide). It carries nothing.
 */
class ShowDetailUserGuideEvent
