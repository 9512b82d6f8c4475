// Stands in for the APM SDK's monitor config `d` and its builder `d.a_2` (not rebuilt): the report
// header, debug mode, the report level, the listener of reported categories, the memory widget and
// the provider of the common parameters and install id.
package com.bytedance.apm.config;

import com.bytedance.apm.core.b;
import com.bytedance.memory.MemoryWidget;

import org.json.JSONObject;

public class d {
  public final JSONObject header;
  public final boolean debug;
  public final int level;
  public final EventListener listener;
  public final MemoryWidget memoryWidget;
  public final b paramsProvider;

  private d(a_2 builder) {
    header = builder.header;
    debug = builder.debug;
    level = builder.level;
    listener = builder.listener;
    memoryWidget = builder.memoryWidget;
    paramsProvider = builder.paramsProvider;
  }

  /** A new builder. */
  public static a_2 a() {
    return new a_2();
  }

  /** Told the category of each report that the monitor takes. */
  public interface EventListener {
    void a(String category);
  }

  public static class a_2 {
    private JSONObject header = new JSONObject();
    private boolean debug;
    private int level;
    private EventListener listener;
    private MemoryWidget memoryWidget;
    private b paramsProvider;

    public a_2 a(JSONObject header) {
      this.header = header;
      return this;
    }

    public a_2 a(boolean debug) {
      this.debug = debug;
      return this;
    }

    public a_2 a(int level) {
      this.level = level;
      return this;
    }

    public a_2 a(EventListener listener) {
      this.listener = listener;
      return this;
    }

    public a_2 a(MemoryWidget widget) {
      this.memoryWidget = widget;
      return this;
    }

    public a_2 a(b provider) {
      this.paramsProvider = provider;
      return this;
    }

    public d a() {
      return new d(this);
    }
  }
}
