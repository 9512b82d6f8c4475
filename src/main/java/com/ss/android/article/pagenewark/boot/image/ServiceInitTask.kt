/*
 * Installs the component image loader into the init hook, guarded by the flag and lock shared
 * through ImageLoaderInitState.
 */
package com.ss.android.article.pagenewark.boot.image

import com.bytedance.i18n.business.framework.legacy.service.imageloader.ImageLoaderInitHook
import com.bytedance.i18n.locator.ServiceLocator
import com.ss.android.framework.imageloader.base.ComponentImageLoader
import com.ss.android.framework.imageloader.base.ImageLoaderInitState

class ServiceInitTask :Runnable {

  override fun run() {
    if (!ImageLoaderInitState.initialized.get()){
      synchronized(ImageLoaderInitState.lock) {
        // Checked again under the lock, since another thread may have finished while this one
        // waited. The flag is set only after initServices returns, so a throw leaves it false.
        if (!ImageLoaderInitState.initialized.get()) {
          initServices()
          ImageLoaderInitState.initialized.set(true)
        }
      }
    }
  }

  private fun initServices() {
    // With no ComponentImageLoader found, nothing is installed, yet run still sets the flag.
    ServiceLocator.loadFirstOrNull(ComponentImageLoader::class.java)?.let {componnetImageLoader->
      ServiceLocator.loadFirst(ImageLoaderInitHook::class.java).install(componnetImageLoader)
    }
  }
}
