// Stands in for the video SDK's VideoSurfaceTexture (not rebuilt): the SurfaceTexture that a
// decoder writes video frames to, with the EGL window surface that the render thread draws to.
package com.ss.texturerender;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

import java.util.concurrent.locks.ReentrantLock;

public class VideoSurfaceTexture extends SurfaceTexture {
  public interface OnSRErrorListener {
    void onSRError(VideoSurfaceTexture texture, int code);
  }

  private final int mObjectId;
  private final int mTexId;
  private final ReentrantLock mLock = new ReentrantLock();
  private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
  private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
  private EGLConfig mConfig;
  private EGLSurface mEglSurface = EGL14.EGL_NO_SURFACE;
  private Surface mRenderSurface;
  private boolean mReleased;
  private boolean mPaused;
  private int mTexWidth;
  private int mTexHeight;
  private int mViewportWidth;
  private int mViewportHeight;
  private int mUseSr;
  private int mMaxSrWidth = 1280;
  private int mMaxSrHeight = 1280;
  private OnSRErrorListener mSRErrorListener;

  public VideoSurfaceTexture(int texId, int objectId) {
    super(texId);
    mTexId = texId;
    mObjectId = objectId;
  }

  public void setEGL(EGLDisplay display, EGLContext context, EGLConfig config) {
    mDisplay = display;
    mContext = context;
    mConfig = config;
  }

  public void setRenderSurface(Surface surface) {
    mRenderSurface = surface;
  }

  public Surface getRenderSurface() {
    return mRenderSurface;
  }

  public void setTexSize(int width, int height) {
    mTexWidth = width;
    mTexHeight = height;
  }

  public void setViewport(int width, int height) {
    mViewportWidth = width;
    mViewportHeight = height;
  }

  public void setUseSr(int useSr) {
    mUseSr = useSr;
  }

  public void setOnSRErrorListener(OnSRErrorListener listener) {
    mSRErrorListener = listener;
  }

  public int getTexWidth() {
    return mTexWidth;
  }

  public int getTexHeight() {
    return mTexHeight;
  }

  public int getViewportWidth() {
    return mViewportWidth;
  }

  public int getViewportHeight() {
    return mViewportHeight;
  }

  public int getUseSr() {
    return mUseSr;
  }

  public int getOjbectId() {
    return mObjectId;
  }

  public boolean isCurrentObject(int objectId) {
    return mObjectId == objectId;
  }

  public TextureHandle getTexId() {
    return new TextureHandle(mTexId);
  }

  /** Frames up to the engine's size limit can be super-resolved. */
  public boolean supportProcessResolution(int width, int height) {
    return width > 0 && height > 0 && width <= mMaxSrWidth && height <= mMaxSrHeight;
  }

  public void notifySRError(int code) {
    if (mSRErrorListener != null) {
      mSRErrorListener.onSRError(this, code);
    }
  }

  public void lock() {
    mLock.lock();
  }

  public void unlock() {
    mLock.unlock();
  }

  public boolean isRelease() {
    return mReleased;
  }

  public void pause(boolean paused) {
    mPaused = paused;
  }

  public boolean isPaused() {
    return mPaused;
  }

  public boolean isMakeCurrent() {
    return mEglSurface != EGL14.EGL_NO_SURFACE;
  }

  /** Makes a window surface for the render surface; false without one or on an EGL error. */
  public boolean createEGLWindowSurface(boolean force, EGLSurface shared) {
    if (mRenderSurface == null || mDisplay == EGL14.EGL_NO_DISPLAY || mConfig == null) {
      return false;
    }
    if (mEglSurface != EGL14.EGL_NO_SURFACE && !force) {
      return makeCurrent();
    }
    mEglSurface = EGL14.eglCreateWindowSurface(mDisplay, mConfig, mRenderSurface,
        new int[] {EGL14.EGL_NONE}, 0);
    return mEglSurface != EGL14.EGL_NO_SURFACE && makeCurrent();
  }

  public boolean makeCurrent() {
    return mEglSurface != EGL14.EGL_NO_SURFACE
        && EGL14.eglMakeCurrent(mDisplay, mEglSurface, mEglSurface, mContext);
  }

  @Override
  public void release() {
    lock();
    try {
      mReleased = true;
      if (mEglSurface != EGL14.EGL_NO_SURFACE) {
        EGL14.eglDestroySurface(mDisplay, mEglSurface);
        mEglSurface = EGL14.EGL_NO_SURFACE;
      }
      super.release();
    } finally {
      unlock();
    }
  }
}
