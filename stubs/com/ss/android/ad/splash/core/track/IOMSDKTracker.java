// Stands in for the splash ad SDK's IOMSDKTracker (not rebuilt): the Open Measurement tracker;
// DummyOMSDKTracker is the one that measures nothing.
package com.ss.android.ad.splash.core.track;

public interface IOMSDKTracker {
  class DummyOMSDKTracker implements IOMSDKTracker {
  }
}
