// Stands in for the APM SDK's init config `a_2` and its builder (not rebuilt): block detection,
// its threshold in ms, and whether the main thread's slow frames and the stack are recorded.
package com.bytedance.apm.config;

public class a_2 {
  public final boolean blockDetect;
  public final boolean seriousBlockDetect;
  public final long blockThresholdMs;
  public final boolean stackDump;

  private a_2(a_3 builder) {
    blockDetect = builder.blockDetect;
    seriousBlockDetect = builder.seriousBlockDetect;
    blockThresholdMs = builder.blockThresholdMs;
    stackDump = builder.stackDump;
  }

  /** A new builder. */
  public static a_3 f() {
    return new a_3();
  }

  public static class a_3 {
    private boolean blockDetect;
    private boolean seriousBlockDetect;
    private long blockThresholdMs = 2500L;
    private boolean stackDump;

    public a_3 a(boolean enabled) {
      blockDetect = enabled;
      return this;
    }

    public a_3 b(boolean enabled) {
      seriousBlockDetect = enabled;
      return this;
    }

    public a_3 a(long thresholdMs) {
      blockThresholdMs = thresholdMs;
      return this;
    }

    public a_3 c(boolean enabled) {
      stackDump = enabled;
      return this;
    }

    public a_2 a() {
      return new a_2(this);
    }
  }
}
