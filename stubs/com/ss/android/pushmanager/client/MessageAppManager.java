// Stands in for the push SDK's MessageAppManager (not rebuilt): remembers that the message app
// was set up; no push channel is opened.
package com.ss.android.pushmanager.client;

import android.content.Context;
import android.util.Log;

public class MessageAppManager {
  private static final MessageAppManager INSTANCE = new MessageAppManager();

  private volatile boolean mInitialized;

  public static MessageAppManager inst() {
    return INSTANCE;
  }

  /** The part of the push set-up that may wait until after the first screen. */
  public void initOnApplicationCanDelay(Context context) {
    if (mInitialized || context == null) {
      return;
    }
    mInitialized = true;
    Log.i("MessageAppManager", "message app ready for " + context.getPackageName());
  }

  public boolean isInitialized() {
    return mInitialized;
  }
}
