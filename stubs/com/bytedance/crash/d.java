// Stands in for the crash SDK's (npth) log-flush callback, which is not rebuilt: run before a
// crash is reported, so that the buffered log reaches its files.
package com.bytedance.crash;

public interface d {
  void a();
}
