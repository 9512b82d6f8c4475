package com.ss.android.application.app.event

/**
 * EventBus event: the blank-feed guide asks to switch category. The launcher subscribes to it (onSwitchCategoryFromBlankGuideEvent). It carries nothing.
 */
class SwitchCategoryFromBlankGuideEvent
