package com.bytedance.i18n.business.framework.init.service;

/** Makes the tasks that inflate layouts ahead of use: the app's common layouts, and the feed's. */
public interface PreloadTaskProvider {

  Runnable createLayoutTask();

  Runnable createFeedTask();
}
