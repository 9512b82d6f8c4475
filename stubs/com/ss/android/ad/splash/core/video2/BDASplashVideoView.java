// Stands in for the splash ad SDK's video view (not rebuilt): a TextureView that hands its
// surface to the controller.
package com.ss.android.ad.splash.core.video2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BDASplashVideoView extends FrameLayout implements IBDASplashVideoView,
    TextureView.SurfaceTextureListener {

  private final TextureView mTextureView;
  private IBDASplashVideoViewCallback mCallback;
  private Surface mSurface;

  public BDASplashVideoView(Context context) {
    super(context);
    mTextureView = new TextureView(context);
    mTextureView.setSurfaceTextureListener(this);
    addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  @Override
  public void setVideoViewCallback(IBDASplashVideoViewCallback callback) {
    mCallback = callback;
  }

  @Override
  public Context getApplicationContext() {
    return getContext().getApplicationContext();
  }

  @Override
  public Surface getSurface() {
    return mSurface;
  }

  @Override
  public void setSurfaceViewVisibility(int visibility) {
    mTextureView.setVisibility(visibility);
  }

  @Override
  public void releaseSurface(boolean keepTexture) {
    if (mSurface != null && !keepTexture) {
      mSurface.release();
      mSurface = null;
    }
  }

  @Override
  public void setSurfaceLayoutParams(ViewGroup.LayoutParams params) {
    mTextureView.setLayoutParams(params);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    mSurface = new Surface(surface);
    if (mCallback != null) {
      mCallback.onSurfaceTextureAvailable(surface, width, height);
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    boolean keep = mCallback != null && mCallback.onSurfaceTextureDestroyed(surface);
    if (!keep) {
      releaseSurface(false);
    }
    return !keep;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }
}
