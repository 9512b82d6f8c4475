// Stands in for the splash ad SDK's SplashAdInteractionImpl (not rebuilt): passes what the user does
// on a splash view on to the host's action listener.
package com.ss.android.ad.splash.core;

import android.view.View;

import com.ss.android.ad.splash.SplashAdActionListener;

public class SplashAdInteractionImpl {
  private final View mView;
  private final SplashAdActionListener mListener;

  public SplashAdInteractionImpl(View view, SplashAdActionListener listener) {
    mView = view;
    mListener = listener;
  }

  public void onSplashAdEnd() {
    if (mListener != null) {
      mListener.onSplashAdEnd(mView);
    }
  }
}
