// Stands in for the APM SDK's `core.b` (not rebuilt): what the host gives each report, its common
// query parameters a(), its session id b() and its install id c().
package com.bytedance.apm.core;

import java.util.Map;

public abstract class b {
  public abstract Map<String, String> a();

  public abstract String b();

  public abstract long c();
}
