/*
 * Renders decoded video frames from a VideoSurfaceTexture onto its EGL window surface, and can
 * first pass each frame through a VideoOCLSR super-resolution engine. drawTexture latches the new
 * frame and makes sure the frame's surface is the current one. It then uses srAlgType to choose a
 * draw path. drawWithSr runs processSuperResolution and draws the engine's 2D output with the
 * simple program. drawOriginal samples the external OES texture through the frame's transform
 * matrix. setupPrograms must have built both programs before drawing, and the engine is created or
 * replaced only by applySrConfig in response to message 12.
 */
package com.ss.texturerender;

import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Message;

import com.ss.lens.algorithm.VideoOCLSR;

import java.nio.Buffer;

public class SuperResolutionTextureRender extends TextureRender {
  private static SuperResolutionTextureRender sInstance;

  /**
   * Pass-through shaders for the super-resolution output, which is a regular 2D texture. No matrix
   * is applied here because processSuperResolution hands the transform matrix to the engine
   * instead.
   */
  private final String vertexShaderSimple =
          "attribute vec4 aPosition;\n" +
          "attribute vec4 aTextureCoord;\n" +
          "varying vec2 vTextureCoord;\n" +
          "void main() {\n" +
          "  gl_Position =  aPosition;\n" +
          "  vTextureCoord = aTextureCoord.xy;\n" +
          "}\n";

  private final String fragmentShaderSimple =
          "precision mediump float;\n" +
          "varying vec2 vTextureCoord;\n" +
          "uniform sampler2D sTexture;\n" +
          "void main() {\n" +
          "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
          "}\n";

  /**
   * Paired with the OES fragment shader: SurfaceTexture frames are sampled through
   * samplerExternalOES, and their coordinates are mapped by uSTMatrix.
   */
  private final String vertexShaderMatrix =
          "uniform mat4 uSTMatrix;\n" +
          "attribute vec4 aPosition;\n" +
          "attribute vec4 aTextureCoord;\n" +
          "varying vec2 vTextureCoord;\n" +
          "void main() {\n" +
          "  gl_Position = aPosition;\n" +
          "  vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
          "}\n";

  private final String fragmentShaderOes =
          "#extension GL_OES_EGL_image_external : require\n" +
          "precision mediump float;\n" +
          "varying vec2 vTextureCoord;\n" +
          "uniform samplerExternalOES sTexture;\n" +
          "void main() {\n" +
          "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
          "}\n";

  //sr
  private boolean srInitFailed = false;
  /**
   * Null until applySrConfig initialises it successfully. processSuperResolution treats null as
   * failure, so drawTexture falls back to the original frame.
   */
  protected VideoOCLSR srEngine = null;
  /**
   * Starts at 3, which drawTexture treats as a plain draw. Only 0 and 1 make it attempt super
   * resolution, and a config carrying the current value never creates an engine.
   */
  protected int srAlgType = 3;

  public SuperResolutionTextureRender(boolean srEnabled) {
    super(srEnabled);
  }

  /**
   * Builds the program that draws the raw external texture and caches its locations. If an
   * attribute is missing, the method reports it and stops, so the later locations keep their
   * previous values.
   */
  private void initOesProgram() {
    int vs = ShaderUtil.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderMatrix);
    int fs = ShaderUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderOes);

    oesProgram = ShaderUtil.createProgram(vs, fs, null);
    GLES20.glUseProgram(oesProgram);

    oesPositionLoc = GLES20.glGetAttribLocation(oesProgram, "aPosition");
    if (oesPositionLoc == -1) {
      reportError(0, "Could not get attrib location for vPosition");
      return;
    }

    oesTexCoordLoc = GLES20.glGetAttribLocation(oesProgram, "aTextureCoord");
    if (oesTexCoordLoc == -1) {
      reportError(0, "Could not get attrib location for aTextureCoord");
      return;
    }

    oesMatrixLoc = GLES20.glGetUniformLocation(oesProgram, "uSTMatrix");
    if (oesMatrixLoc == -1) {
      reportError(0, "Could not get attrib location for uSTMatrix");
    }
  }

  private void initPlainProgram() {
    // Only drawSrResult uses simpleProgram, so it is built only when super resolution is enabled.
    // Otherwise the program and its locations are left untouched.
    if (!srEnabled) return;

    int vs = ShaderUtil.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderSimple);
    int fs = ShaderUtil.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderSimple);

    simpleProgram = ShaderUtil.createProgram(vs, fs, null);
    GLES20.glUseProgram(simpleProgram);

    simplePositionLoc = GLES20.glGetAttribLocation(simpleProgram, "aPosition");
    if (simplePositionLoc == -1) {
      reportError(0, "Could not get attrib location for aPosition");
      return;
    }

    simpleTexCoordLoc = GLES20.glGetAttribLocation(simpleProgram, "aTextureCoord");
    if (simpleTexCoordLoc == -1) {
      reportError(0, "Could not get attrib location for aTextureCoord");
    }
  }

  @Override
  public synchronized void release() {
    super.release();
    // Runs inside the same synchronized call as the base release, so the static reference is
    // cleared under this object's lock.
    sInstance = null;
  }

  /**
   * process input tex with superresolution, output is a texture<br>
   * @param texId input tex id
   * @param surfaceTexture input surface texture
   * @param flush 是否进行flush
   * @return -1 if process failed
   */
  private int processSuperResolution(int texId, VideoSurfaceTexture surfaceTexture, boolean flush) {
    final int width = surfaceTexture.getTexWidth();
    final int height = surfaceTexture.getTexHeight();
    // With no engine, error code 1 is reported only once after a failed init because the flag is
    // cleared here. Returning -1 makes the caller draw the original frame.
    if (srEngine == null) {
      if (srInitFailed) {
        surfaceTexture.notifySRError(1);
        srInitFailed = false;
      }
      return -1;
    }
    // Frame sizes that the surface texture rejects are never sent to the engine.
    if (!surfaceTexture.supportProcessResolution(width, height)) {
      return -1;
    }
    // The engine receives the SurfaceTexture transform, which is why drawSrResult can draw its
    // output without a matrix.
    surfaceTexture.getTransformMatrix(transformMatrix);
    // A processing failure reports error code 2 on every failing frame, unlike the one-shot init
    // error above.
    if (srEngine.process(texId, width, height, transformMatrix, flush) == -1) {
      Logger.log(TAG, "process SR failed");
      surfaceTexture.notifySRError(2);
      return -1;
    }
    return srEngine.getOutputTexture();
  }

  /**
   * draw textures<br>
   * @param surfaceTexture video surface texture
   * @return true if draw ok
   */
  @Override
  protected boolean drawTexture(VideoSurfaceTexture surfaceTexture) {
    if (surfaceTexture == null) {
      Logger.log(TAG, "surface texture is null not draw");
      return false;
    }
    try {
      // updateTexImage runs under the texture's lock, so it cannot interleave with a release.
      // Unlocking in finally also covers the early return for a released texture.
      surfaceTexture.lock();
      if (surfaceTexture.isRelease()) {
        Logger.log(TAG, "surface texture is released not draw");
        return false;
      }
      surfaceTexture.updateTexImage();
    } finally {
      surfaceTexture.unlock();
    }

    // A paused texture still consumes the new frame above but draws nothing.
    if (surfaceTexture.isPaused()) {
      Logger.log(TAG, "texture" + surfaceTexture + " is paused");
      return false;
    }

    // 如果不是当前的
    if (!surfaceTexture.isMakeCurrent()) {
      if (surfaceTexture.getRenderSurface() == null) {
        Logger.log(TAG, "texture : " + surfaceTexture + " not set surface");
        return false;
      }
      // A new window surface is created only while the handler has no pending message with what 4.
      if (!handler.hasMessages(4)) {
        Logger.log(TAG, "texture : " + surfaceTexture + ", retry create");
        if (!surfaceTexture.createEGLWindowSurface(false, EGL14.EGL_NO_SURFACE)) {
          Logger.log(TAG, "texture : " + surfaceTexture + ", retry failed");
          return false;
        }
      }
    }

    // When the surface differs from the active one, it becomes current only if it already made
    // itself current; otherwise the frame is dropped.
    if (!surfaceTexture.isCurrentObject(currentObjectId)) {
      if (surfaceTexture.isMakeCurrent()) {
        Logger.log(TAG, "not active texture but already make current : " + surfaceTexture);
        surfaceTexture.makeCurrent();
        currentObjectId = surfaceTexture.getOjbectId();
        Logger.log(TAG, "texture switch surface & playing " + currentObjectId);
      } else {
        Logger.log(TAG, "tex: " + surfaceTexture + " not current object id " +
            currentObjectId + ", " + surfaceTexture.getOjbectId());
        return false;
      }
    }

    TextureHandle texHandle = surfaceTexture.getTexId();

    // Types 0 and 1 try super resolution when it is enabled and the texture reports getUseSr() ==
    // 1; types 2 and 3 draw directly. Any other value draws nothing but still resets the handle
    // and returns the GL error state.
    switch (srAlgType) {
      case 0:
      case 1:
        if (srEnabled && surfaceTexture.getUseSr() == 1) {
          if (drawWithSr(texHandle.getId(), surfaceTexture, true)) {
            Logger.log(TAG, "sr process success");
          } else {
            // The fallback draws the same id; the handle is reset after the switch.
            drawOriginal(texHandle.getId(), surfaceTexture);
            Logger.log(TAG, "sr process failed");
          }
        } else {
          drawOriginal(texHandle.getId(), surfaceTexture);
        }
        break;
      case 2:
        drawOriginal(texHandle.getId(), surfaceTexture);
        break;
      case 3:
        drawOriginal(texHandle.getId(), surfaceTexture);
        break;
      default:
        break;
    }
    texHandle.reset();

    // Success means no GL error was pending, which also counts errors left by earlier calls since
    // glGetError was last read.
    return GLES20.glGetError() == GLES20.GL_NO_ERROR;
  }

  /**
   * Returns false without drawing when processSuperResolution signals -1, so drawTexture draws the
   * original frame instead.
   */
  private boolean drawWithSr(int texId, VideoSurfaceTexture surfaceTexture, boolean flush) {
    int outputTextureId = processSuperResolution(texId, surfaceTexture, flush);
    if (outputTextureId == -1) {
      Logger.log(TAG, "ocl sr failed");
      return false;
    }

    int canvasWidth = surfaceTexture.getViewportWidth();
    int canvasHeight = surfaceTexture.getViewportHeight();

    drawSrResult(outputTextureId, canvasWidth, canvasHeight);
    return true;
  }

  /**
   * Draws the output as a full-viewport quad of four vertices in a triangle strip. Each position
   * has 3 floats (stride 3 × 4 = 12 bytes) and each texture coordinate has 2 floats (stride 8
   * bytes).
   */
  private void drawSrResult(int textureId, int canvasWidth, int canvasHeight) {
    GLES20.glUseProgram(simpleProgram);
    GLES20.glClearColor(0, 0, 0, 0);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    GLES20.glViewport(0, 0, canvasWidth, canvasHeight);

    ((Buffer) vertexBuffer).position(0);
    // The buffers are rewound first because glVertexAttribPointer reads from their current
    // position.
    GLES20.glVertexAttribPointer(simplePositionLoc, 3, GLES20.GL_FLOAT,
        false, 12, vertexBuffer);
    GLES20.glEnableVertexAttribArray(simplePositionLoc);

    ((Buffer) texCoordBuffer).position(0);
    GLES20.glVertexAttribPointer(simpleTexCoordLoc, 2, GLES20.GL_FLOAT,
        false, 8, texCoordBuffer);
    GLES20.glEnableVertexAttribArray(simpleTexCoordLoc);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    // Unbinding the texture and disabling the arrays keeps this program's state out of the next
    // draw, which may use the OES program.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    GLES20.glDisableVertexAttribArray(simplePositionLoc);
    GLES20.glDisableVertexAttribArray(simpleTexCoordLoc);
  }

  /**
   * Draws the same quad as drawSrResult, but samples the external OES texture and applies the
   * transform matrix fetched for this frame.
   */
  private void drawOriginal(int texId, VideoSurfaceTexture surfaceTexture) {
    GLES20.glUseProgram(oesProgram);

    surfaceTexture.getTransformMatrix(transformMatrix);

    GLES20.glClearColor(0, 0, 0, 0);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

    GLES20.glViewport(0, 0, surfaceTexture.getViewportWidth(), surfaceTexture.getViewportHeight());

    ((Buffer) vertexBuffer).position(0);
    GLES20.glVertexAttribPointer(oesPositionLoc, 3, GLES20.GL_FLOAT,
            false, 12, vertexBuffer);
    GLES20.glEnableVertexAttribArray(oesPositionLoc);

    ((Buffer) texCoordBuffer).position(0);
    GLES20.glVertexAttribPointer(oesTexCoordLoc, 2, GLES20.GL_FLOAT,
            false, 8, texCoordBuffer);
    GLES20.glEnableVertexAttribArray(oesTexCoordLoc);
    GLES20.glUniformMatrix4fv(oesMatrixLoc, 1, false, transformMatrix, 0);

    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    GLES20.glDisableVertexAttribArray(oesPositionLoc);
    GLES20.glDisableVertexAttribArray(oesTexCoordLoc);
  }

  @Override
  protected void setupPrograms() {
    // Skips program creation when the base initialisation set initStatus to -1.
    if (initStatus == -1) return;
    initOesProgram();
    initPlainProgram();
  }

  @Override
  protected void deletePrograms() {
    Logger.log(TAG, "delete program");
    // Only positive ids are deleted, and the fields keep their values afterwards.
    if (oesProgram > 0) {
      GLES20.glDeleteProgram(oesProgram);
    }
    if (simpleProgram > 0) {
      GLES20.glDeleteProgram(simpleProgram);
    }
  }

  @Override
  protected void releaseSr() {
    if (srEngine != null) {
      Logger.log(TAG, "release video sr");
      srEngine.release();
      // Nulling the field sends later frames down the no-engine path in processSuperResolution;
      // srInitFailed is untouched, so no error is reported.
      srEngine = null;
    }
  }

  @Override
  protected void handleMessage(Message msg) {
    switch (msg.what) {
      case 12:
        applySrConfig(msg);
        break;
      default:
        break;
    }
  }

  private void applySrConfig(Message msg) {
    Bundle bundle = msg.getData();
    if (bundle == null) {
      Logger.log(TAG, "set super resolution config but missing bundle?");
      return;
    }
    int alg = bundle.getInt("srAlgType");
    String binPath = (String)bundle.getSerializable("kernelBinPath");
    String frmModelPath = (String)bundle.getSerializable("oclModleName");
    String vidModelPath = (String)bundle.getSerializable("dspModleName");
    // The config is dropped unless all three strings are present and non-empty; only binPath goes
    // on to init.
    if (binPath == null || binPath.isEmpty()
        || frmModelPath == null || frmModelPath.isEmpty()
        || vidModelPath == null || vidModelPath.isEmpty()) {
      Logger.log(TAG, "sr config is empty");
      return;
    }

    // The engine is rebuilt only when the type changes. Example: with srAlgType 1 and a working
    // engine, a config with alg 0 releases the engine and inits a new one. If that init fails,
    // srAlgType stays 1 with no engine, so the next SR draw reports error 1 once, and resending
    // alg 0 retries.
    if (srAlgType != alg) {
      if (srEngine != null) {
        srEngine.release();
        srEngine = null;
      }
      srEngine = new VideoOCLSR();

      if (!srEngine.init(binPath, alg, true)) {
        srInitFailed = true;
        Logger.log(TAG, "sr init failed");
        srEngine.release();
        srEngine = null;
        return;
      }
      srAlgType = alg;
    }
  }
}
