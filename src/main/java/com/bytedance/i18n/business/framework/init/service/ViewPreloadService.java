package com.bytedance.i18n.business.framework.init.service;

/**
 * Inflates layouts ahead of time, off the first frame, so that the page that shows them takes a
 * ready view.
 */
public interface ViewPreloadService {

  /** Inflates the layout with this id and keeps the view for the next taker. */
  void preload(int layoutId);
}
