/*
 * Startup task whose init and attachProcess do nothing.
 */
package com.ss.android.article.pagenewark.boot.startup;

import android.app.Application;

import com.bytedance.i18n.business.framework.init.service.InitTask;

public class NoopInitTask implements InitTask {

  @Override
  public void init(Application application) {
    // Noop.
  }

  @Override
  public void attachProcess(String processName) {
    // Noop.
  }
}
