// Stands in for the splash ad SDK's AdLabelInfo interface (not rebuilt): the "Ad" label drawn on
// the splash screen.
package com.ss.android.ad.splash;

public interface AdLabelInfo {
  String getBgColorHexStr();

  int getPositionIndex();

  String getTextColorHexStr();

  String getLabelText();
}
