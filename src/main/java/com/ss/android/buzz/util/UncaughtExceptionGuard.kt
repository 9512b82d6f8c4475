package com.ss.android.buzz.util

import java.util.concurrent.TimeoutException

object UncaughtExceptionGuard : Thread.UncaughtExceptionHandler {
  /**
   * Captured once, before this handler installs itself.
   */
  private var defaultHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

  init {
    // If this is already the default, delegating to it would recurse forever, so no previous
    // handler is kept.
    if (this == defaultHandler) {
      defaultHandler = null
    } else {
      Thread.setDefaultUncaughtExceptionHandler(this)
    }
  }

  // Calling this only forces the object to be initialized, which installs the handler.
  @JvmStatic
  fun init() { }

  override fun uncaughtException(thread: Thread?, e: Throwable?) {
    if (thread?.name == "FinalizerWatchdogDaemon" && e is TimeoutException) {
      // Finalizer watchdog timeouts are swallowed instead of crashing the app.
      return
    }
    defaultHandler?.uncaughtException(thread, e)
  }
}
