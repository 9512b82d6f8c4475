// Stands in for the splash ad SDK's set-up `t` (not rebuilt), built by t.a_2: the host's app-info
// provider, its extra request parameters and whether the SDK may run in this process.
package com.ss.android.ad.splash;

import java.util.HashMap;

public class t {
  public final f_2 a;
  public final HashMap<String, String> b;
  public final boolean c;

  t(a_2 builder) {
    a = builder.a;
    b = builder.b;
    c = builder.c;
  }

  public static class a_2 {
    private f_2 a;
    private HashMap<String, String> b;
    private boolean c;

    public a_2 a(f_2 provider) {
      a = provider;
      return this;
    }

    public a_2 a(HashMap<String, String> extraParams) {
      b = extraParams;
      return this;
    }

    public a_2 a(boolean enable) {
      c = enable;
      return this;
    }

    public t a() {
      return new t(this);
    }
  }
}
