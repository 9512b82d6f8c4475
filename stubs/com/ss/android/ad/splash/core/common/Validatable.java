// Stands in for the splash ad SDK's Validatable (not rebuilt): data that can tell whether it is
// complete enough to use.
package com.ss.android.ad.splash.core.common;

public interface Validatable {
  boolean isValid();
}
