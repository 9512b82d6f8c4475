package com.ss.android.application.subscribe;

/**
 * onStateChanged carries topic changes (type 1); onEntityChanged carries user changes.
 */
public interface SubscribeListener {
  void onStateChanged(long itemId, boolean subscribe, int type);

  void onNameChanged(String name, boolean subscribe);

  void onEntityChanged(long entityId, boolean subscribe);

  void onEntityRemoved(long entityId, boolean isActualSubscribeAccepted);
}
