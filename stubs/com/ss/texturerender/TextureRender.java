// Stands in for the video SDK's TextureRender base (not rebuilt): owns the render thread, the
// shared quad buffers and the GL program slots; subclasses build the programs and draw a frame.
// Message 12 and other unknown messages on the render thread go to handleMessage.
package com.ss.texturerender;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class TextureRender {
  protected static final String TAG = "TextureRender";

  private static final float[] VERTICES = {
      -1f, -1f, 0f,
      1f, -1f, 0f,
      -1f, 1f, 0f,
      1f, 1f, 0f,
  };
  private static final float[] TEX_COORDS = {
      0f, 0f,
      1f, 0f,
      0f, 1f,
      1f, 1f,
  };

  protected final boolean srEnabled;
  /** 0 before setup, 1 when the programs are built, -1 after an error. */
  protected int initStatus;
  protected int oesProgram;
  protected int oesPositionLoc = -1;
  protected int oesTexCoordLoc = -1;
  protected int oesMatrixLoc = -1;
  protected int simpleProgram;
  protected int simplePositionLoc = -1;
  protected int simpleTexCoordLoc = -1;
  protected final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
  protected final FloatBuffer texCoordBuffer = floatBuffer(TEX_COORDS);
  protected final float[] transformMatrix = new float[16];
  protected int currentObjectId = -1;
  protected Handler handler;
  private HandlerThread mThread;
  private int mLastErrorCode;
  private String mLastError;

  protected TextureRender(boolean srEnabled) {
    this.srEnabled = srEnabled;
    mThread = new HandlerThread("TextureRender");
    mThread.start();
    handler = new Handler(mThread.getLooper()) {
      @Override
      public void handleMessage(Message msg) {
        TextureRender.this.handleMessage(msg);
      }
    };
  }

  /** Builds the programs on the calling (GL) thread. */
  public void setup() {
    setupPrograms();
    if (initStatus == 0) {
      initStatus = 1;
    }
  }

  /** Draws the frame of this texture; false when nothing was drawn. */
  public boolean draw(VideoSurfaceTexture surfaceTexture) {
    return drawTexture(surfaceTexture);
  }

  /** Queues a message for handleMessage on the render thread. */
  public void sendMessage(Message msg) {
    if (handler != null) {
      handler.sendMessage(msg);
    }
  }

  protected void reportError(int code, String message) {
    initStatus = -1;
    mLastErrorCode = code;
    mLastError = message;
    Logger.log(TAG, "error " + code + ": " + message);
  }

  public int getInitStatus() {
    return initStatus;
  }

  public synchronized void release() {
    deletePrograms();
    releaseSr();
    if (mThread != null) {
      mThread.quitSafely();
      mThread = null;
    }
    handler = null;
  }

  protected abstract boolean drawTexture(VideoSurfaceTexture surfaceTexture);

  protected abstract void setupPrograms();

  protected abstract void deletePrograms();

  protected abstract void releaseSr();

  protected void handleMessage(Message msg) {
  }

  private static FloatBuffer floatBuffer(float[] data) {
    FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4)
        .order(ByteOrder.nativeOrder()).asFloatBuffer();
    buffer.put(data).position(0);
    return buffer;
  }
}
