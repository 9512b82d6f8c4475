package com.ss.android.application.app.event

/**
 * EventBus event: the user picked a city for the local channel (CategoryFeedFragment.onCitySelectEvent). It carries nothing.
 */
class CitySelectEvent
