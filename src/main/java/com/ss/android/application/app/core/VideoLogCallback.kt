package com.ss.android.application.app.core

/** The log callback a video's fullscreen action row keeps for the actions taken on it. */
interface VideoLogCallback
