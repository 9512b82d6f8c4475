// Stands in for the APM SDK's memory widget (heap dump on memory peaks; not rebuilt): it keeps its
// config and listener and dumps nothing.
package com.bytedance.memory;

import com.bytedance.memory.model.MemoryWidgetConfig;

public class MemoryWidget {
  private final MemoryWidgetConfig config;
  private final Object listener;

  public MemoryWidget(MemoryWidgetConfig config, Object listener) {
    this.config = config;
    this.listener = listener;
  }

  public MemoryWidgetConfig getConfig() {
    return config;
  }
}
