/*
 * Static do-nothing versions of the four SubscribeListener callbacks, each taking the listener as
 * its first argument; calling any of them has no effect.
 */
package com.ss.android.application.subscribe;

public final class SubscribeListenerDefaults {
  public static void onStateChanged(SubscribeListener _this, long itemId, boolean subscribe, int type){
  }
  public static void onNameChanged(SubscribeListener _this, String name, boolean subscribe){
  }
  public static void onEntityChanged(SubscribeListener _this, long entityId, boolean subscribe){
  }
  public static void onEntityRemoved(SubscribeListener _this, long entityId, boolean isActualSubscribeAccepted){
  }
}
