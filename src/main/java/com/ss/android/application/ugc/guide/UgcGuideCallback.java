/*
 * Callback through which the guide image loader reports a boolean load result.
 */
package com.ss.android.application.ugc.guide;

public interface UgcGuideCallback {

  void onResult(boolean success);
}
