package com.ss.android.application.subscribe;

/**
 * onStateChanged carries topic changes (type 1); onEntityChanged carries user changes.
 */
public interface SubscribeListener {
  /** Listeners that follow only users leave topic changes alone. */
  default void onStateChanged(long itemId, boolean subscribe, int type) {
  }

  default void onNameChanged(String name, boolean subscribe) {
  }

  default void onEntityChanged(long entityId, boolean subscribe) {
  }

  default void onEntityRemoved(long entityId, boolean isActualSubscribeAccepted) {
  }
}
