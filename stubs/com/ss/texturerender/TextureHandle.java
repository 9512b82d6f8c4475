// Stands in for the video SDK's TextureHandle (not rebuilt): a GL texture id lent to a draw;
// reset() hands it back, after which getId() gives 0 (no texture).
package com.ss.texturerender;

public class TextureHandle {
  private int mId;

  public TextureHandle(int id) {
    mId = id;
  }

  public int getId() {
    return mId;
  }

  public void reset() {
    mId = 0;
  }
}
