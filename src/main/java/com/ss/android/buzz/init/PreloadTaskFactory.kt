/*
 * Returns the two singleton preload tasks, so every call gets the same instance.
 */
package com.ss.android.buzz.init

import com.bytedance.i18n.business.framework.init.service.PreloadTaskProvider

class PreloadTaskFactory: PreloadTaskProvider {
  override fun createLayoutTask(): Runnable {
    return PreloadLayoutTask
  }

  override fun createFeedTask(): Runnable {
    return PreloadFeedTask
  }
}
