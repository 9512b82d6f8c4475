// Stands in for the OpenCL video super-resolution library (com.ss.lens.algorithm, not rebuilt).
// It has no OpenCL kernel here: init fails, so the render falls back to drawing the original
// frame, as it does on a device without the library.
package com.ss.lens.algorithm;

public class VideoOCLSR {
  private boolean mReady;

  /** False: the OpenCL library is not part of this build. */
  public boolean init(String kernelBinPath, int algType, boolean isExternalOes) {
    mReady = false;
    return false;
  }

  /** -1: nothing processed. */
  public int process(int texId, int width, int height, float[] transform, boolean flush) {
    return mReady ? texId : -1;
  }

  public int getOutputTexture() {
    return -1;
  }

  public void release() {
    mReady = false;
  }
}
