package com.ss.android.application.app.event

/**
 * EventBus event: the AppLog configuration was updated. SubscribeTabFragment.onAppLogConfigUpdate retries loading the followed list when it is not loaded yet. It carries nothing.
 */
class AppLogConfigUpdateEvent
