// Stands in for the video SDK's VideoModel (not rebuilt): the play info of a video id.
package com.ss.ttvideoengine.model;

public class VideoModel {
  private String mVideoId;

  public String getVideoRefStr(int key) {
    return mVideoId;
  }

  public void setVideoId(String videoId) {
    mVideoId = videoId;
  }
}
