package com.ss.android.application.social.impl

/** The registry's mark that the SMS channel is offered. */
class MessageShareProvider
