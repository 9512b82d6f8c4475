package com.ss.android.application.app.mainpage

/**
 * EventBus event: the user read the feedback replies. The launcher subscribes to it (onFeedbackRead) to clear the feedback badge. It carries nothing.
 */
class FeedbackReadEvent
