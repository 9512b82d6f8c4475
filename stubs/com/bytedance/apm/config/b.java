// Stands in for the APM SDK's start config `b` and its builder `b.a_2` (not rebuilt): the init
// config and whether the SDK starts its monitors at once.
package com.bytedance.apm.config;

public class b {
  public final com.bytedance.apm.config.a_2 initConfig;
  public final boolean startNow;

  private b(a_2 builder) {
    initConfig = builder.initConfig;
    startNow = builder.startNow;
  }

  /** A new builder. */
  public static a_2 s() {
    return new a_2();
  }

  public static class a_2 {
    private com.bytedance.apm.config.a_2 initConfig;
    private boolean startNow;

    public a_2 a(com.bytedance.apm.config.a_2 config) {
      initConfig = config;
      return this;
    }

    public a_2 a(boolean start) {
      startNow = start;
      return this;
    }

    public b a() {
      return new b(this);
    }
  }
}
