// Stands in for the video SDK's video info listener (not rebuilt).
package com.ss.ttvideoengine;

import com.ss.ttvideoengine.model.VideoModel;

public interface VideoInfoListener {
  /** True when the listener takes over the fetched model. */
  boolean onFetchedVideoInfo(VideoModel videoModel);
}
