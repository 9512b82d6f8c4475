// Stands in for the APM SDK's memory widget config (not rebuilt): the share of the heap at which a
// dump would be taken, built with newBuilder().
package com.bytedance.memory.model;

public class MemoryWidgetConfig {
  private final float heapRatio;

  private MemoryWidgetConfig(Builder builder) {
    heapRatio = builder.heapRatio;
  }

  public float getHeapRatio() {
    return heapRatio;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {
    private float heapRatio = 0.9f;

    public Builder heapRatio(float ratio) {
      heapRatio = ratio;
      return this;
    }

    public MemoryWidgetConfig build() {
      return new MemoryWidgetConfig(this);
    }
  }
}
