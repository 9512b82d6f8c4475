// Stands in for the splash ad SDK's WeakHandler (not rebuilt): a main-thread Handler that holds
// its callback weakly, so a pending message does not keep a released player alive.
package com.ss.android.ad.splash.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

  public interface WeakHandlerCallback {
    void handleMsg(Message msg);
  }

  private final WeakReference<WeakHandlerCallback> mCallback;

  public WeakHandler(WeakHandlerCallback callback) {
    this(Looper.getMainLooper(), callback);
  }

  public WeakHandler(Looper looper, WeakHandlerCallback callback) {
    super(looper);
    mCallback = new WeakReference<>(callback);
  }

  @Override
  public void handleMessage(Message msg) {
    WeakHandlerCallback callback = mCallback.get();
    if (callback != null && msg != null) {
      callback.handleMsg(msg);
    }
  }
}
