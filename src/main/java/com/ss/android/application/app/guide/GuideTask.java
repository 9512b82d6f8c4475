package com.ss.android.application.app.guide;

/**
 * A guide (a tip, a bubble) to show: the action that shows it and how long it stays on screen.
 * Guides are queued with GuideService, so that only one shows at a time.
 */
public class GuideTask {

  private long mDuration;
  private Runnable mAction;

  public long getDuration() {
    return mDuration;
  }

  public void setDuration(long duration) {
    mDuration = duration;
  }

  public Runnable getAction() {
    return mAction;
  }

  public void setAction(Runnable action) {
    mAction = action;
  }
}
