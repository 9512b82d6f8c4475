package com.ss.android.application.article.detail

/**
 * EventBus event: the dig button of a detail page was clicked (updateNatantItem, onDigClick). It carries nothing.
 */
class DigClickEvent
